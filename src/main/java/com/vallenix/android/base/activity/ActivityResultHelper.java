/*
 * Gives each route request a fresh request code, opens it through Router and stores the callback
 * under that code. When the hosting activity forwards onActivityResult, the matching callback is
 * removed and called once with the result code.
 */
package com.vallenix.android.base.activity;

import android.app.Activity;
import android.util.SparseArray;

import androidx.core.util.Consumer;

import unnamed.RouteRequest;
import unnamed.Router;

/**
 * Opens a route for a result and hands the result to the caller's callback.
 */
public class ActivityResultHelper {

    private final SparseArray<Consumer<Result>> callbacks = new SparseArray<>();
    /**
     * Pre-incremented, so the first request gets one above this starting value.
     */
    private int lastRequestCode = 0x7000;

    public void startForResult(Activity activity, RouteRequest request, Consumer<Result> callback) {
        request.requestCode = ++lastRequestCode;
        // The callback is stored only when open succeeds, so a failed open never calls it.
        if (Router.getInstance().open(activity, request)) {
            callbacks.put(request.requestCode, callback);
        }
    }

    public void onActivityResult(int requestCode, int resultCode) {
        Consumer<Result> callback = callbacks.get(requestCode);
        if (callback != null) {
            // Removed before the call, so a code delivers at most once; unknown codes are ignored.
            callbacks.remove(requestCode);
            callback.accept(new Result(resultCode));
        }
    }

    public static class Result {
        private final int resultCode;

        Result(int resultCode) {
            this.resultCode = resultCode;
        }

        public int getResultCode() {
            return resultCode;
        }
    }
}
