package com.vallenix.android.common.exception;

/**
 * Thrown when the storage for downloads is not available.
 */
public class NoSdcardException extends Exception {
}
