/*
 * An API error that keeps the HTTP status code for callers to tell failures apart.
 */
package com.vallenix.android.network.exception;

/**
 * The server answered with a status outside 2xx.
 */
public class HttpStatusException extends ApiException {

    /**
     * The status code as given; set once in the constructor.
     */
    private final int statusCode;

    public HttpStatusException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
