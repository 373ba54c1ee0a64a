/*
 * Carries a response envelope's failing code along with its message, as an IOException.
 */
package com.vallenix.android.retrofit.exception;

import java.io.IOException;

/**
 * A response envelope whose code is not success.
 */
public class ApiRspContentException extends IOException {

    /**
     * RspObserver reads this field and passes it to onFailed as the failure code.
     */
    public int code;

    public ApiRspContentException(int code, String message) {
        super(message);
        this.code = code;
    }
}
