/*
 * Disposes the subscription when the given owner reaches ON_DESTROY. It relies on the Disposable
 * that BaseApiObserver saved in onSubscribe.
 */
package com.vallenix.android.retrofit.observer;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * An API observer that, given a lifecycle owner, drops the call when the owner is destroyed.
 */
public abstract class ApiObserver<T> extends BaseApiObserver<T> {

    public ApiObserver() {
    }

    public ApiObserver(LifecycleOwner owner) {
        // With no owner, no lifecycle hook is added and the call runs to its end.
        if (owner != null) {
            owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
                // The disposable is null when the owner is destroyed before the subscription
                // starts, and then there is nothing to dispose.
                if (event == Lifecycle.Event.ON_DESTROY && disposable != null) {
                    disposable.dispose();
                }
            });
        }
    }
}
