package com.vallenix.android.retrofit.observer;

import androidx.lifecycle.LifecycleOwner;

/**
 * An ApiObserver whose subclass may take an error before the default handling.
 */
public abstract class ApiObserverNew<T> extends ApiObserver<T> {

    public ApiObserverNew() {
    }

    public ApiObserverNew(LifecycleOwner owner) {
        super(owner);
    }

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
}
