/*
 * Writes hot-patch events to the Android log under one tag. Successes, receipt and rollback go out
 * at info level and failures at warning level, each message prefixed with its event.
 */
package unnamed;

import android.util.Log;

/**
 * Logs what happens to hot patches.
 */
public class PatchLogger {

    private static final String TAG = "Patch";

    public static void onApplySuccess(String msg) {
        Log.i(TAG, "applied: " + msg);
    }

    public static void onApplyFailure(String msg) {
        Log.w(TAG, "apply failed: " + msg);
    }

    public static void onDownloadSuccess(String msg) {
        Log.i(TAG, "downloaded: " + msg);
    }

    public static void onDownloadFailure(String msg) {
        Log.w(TAG, "download failed: " + msg);
    }

    public static void onPatchReceived(String msg) {
        Log.i(TAG, "received: " + msg);
    }

    public static void onPatchRollback() {
        Log.i(TAG, "rolled back");
    }
}
