/*
 * Adds a toast with the failure's message on top of RspObserver's logging, but only when an
 * activity was given.
 */
package com.vallenix.android.retrofit.observer;

import android.app.Activity;

import unnamed.ToastHelper;

/**
 * A RspObserver that, given an activity, tells the user why a call failed.
 */
public abstract class BaseRspObserver<T> extends RspObserver<T> {

    private final Activity activity;

    public BaseRspObserver() {
        // Without an activity, failures are only logged.
        this(null);
    }

    public BaseRspObserver(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailed(int code, Throwable error) {
        super.onFailed(code, error);
        // No toast appears once the activity is finishing. A null message falls back to "网络错误"
        // (network error).
        if (activity != null && !activity.isFinishing()) {
            ToastHelper.show(error.getMessage() != null ? error.getMessage() : "网络错误");
        }
    }
}
