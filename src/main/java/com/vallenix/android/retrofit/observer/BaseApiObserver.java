/*
 * Adapts an RxJava Observer to onSuccess and onFinish. Every emitted item goes to onSuccess, and
 * onFinish runs once the stream ends with either an error or completion. The Disposable is kept
 * for subclasses.
 */
package com.vallenix.android.retrofit.observer;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer of one API call: onSuccess with the result, onFinish after success or error.
 */
public abstract class BaseApiObserver<T> implements Observer<T> {

    protected Disposable disposable;

    public abstract void onSuccess(T data);

    public void onFinish() {
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Saved so that ApiObserver can cancel the call when its lifecycle owner is destroyed.
        disposable = d;
    }

    @Override
    public void onNext(T t) {
        // Called once per emitted item, so a stream that emits several times calls onSuccess
        // several times.
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        Log.w("Api", "request failed", e);
        // Errors are logged and then closed out through onFinish, the same as a normal completion.
        onFinish();
    }

    @Override
    public void onComplete() {
        onFinish();
    }
}
