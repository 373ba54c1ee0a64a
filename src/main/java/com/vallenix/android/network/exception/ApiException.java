/*
 * Base of the network errors. As an IOException it is caught wherever the request's I/O errors
 * are.
 */
package com.vallenix.android.network.exception;

import java.io.IOException;

/**
 * A failed API request.
 */
public class ApiException extends IOException {

    public ApiException(String message) {
        super(message);
    }
}
