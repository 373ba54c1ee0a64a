/*
 * Adds a hook, interceptError, that runs before BaseApiObserver's error logging. It also adds a
 * static helper that logs an error and can show it as a toast.
 */
package com.vallenix.android.retrofit.observer;

import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import unnamed.ToastHelper;

/**
 * An ApiObserver whose subclass may take an error before the default handling.
 */
public abstract class ApiObserverNew<T> extends ApiObserver<T> {

    public ApiObserverNew() {
    }

    public ApiObserverNew(LifecycleOwner owner) {
        super(owner);
    }

    /**
     * Return true to take over an error. The default logging is then skipped, but onFinish still
     * runs, so clean-up in onFinish happens either way.
     */
    public boolean interceptError(Throwable e) {
        return false;
    }

    @Override
    public void onError(Throwable e) {
        if (interceptError(e)) {
            onFinish();
            return;
        }
        super.onError(e);
    }

    /**
     * Logs a failed call; with showToast the user also sees its message.
     */
    public static void handleError(Throwable e, boolean showToast) {
        Log.w("Api", "request failed", e);
        // The error is always logged; the toast appears only when asked for and the error has a
        // message.
        if (showToast && e != null && e.getMessage() != null) {
            ToastHelper.show(e.getMessage());
        }
    }
}
