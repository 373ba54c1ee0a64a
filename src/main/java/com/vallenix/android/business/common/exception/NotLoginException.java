/*
 * A checked exception, so callers must handle it; the message is always the same.
 */
package com.vallenix.android.business.common.exception;

/**
 * Asked for the signed-in user while nobody is signed in.
 */
public class NotLoginException extends Exception {

    public NotLoginException() {
        super("not logged in");
    }
}
