/*
 * An API error for a response body that does not parse as the JSON expected.
 */
package com.vallenix.android.network.exception;

/**
 * Text that is not the JSON expected.
 */
public class JsonException extends ApiException {

    public JsonException(String message) {
        super(message);
    }
}
