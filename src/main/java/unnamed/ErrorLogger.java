/*
 * Writes a caught throwable to the Android error log with its message and stack trace.
 */
package unnamed;

import android.util.Log;

/**
 * Logs errors that are caught and not shown.
 */
public class ErrorLogger {

    public static void logError(String tag, Throwable throwable) {
        Log.e(tag, throwable.getMessage(), throwable);
    }

    /**
     * The tag is the simple class name of the object reporting the error.
     */
    public static void logException(Object source, Throwable throwable) {
        logError(source.getClass().getSimpleName(), throwable);
    }
}
