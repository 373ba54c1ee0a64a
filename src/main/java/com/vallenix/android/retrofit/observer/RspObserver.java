/*
 * Adapts an RxJava Observer over BaseRsp envelopes. onNext unwraps the data into onSuccess.
 * onError turns the error into a code for onFailed and then calls onFinish, so onFinish runs once
 * whether the stream ends by error or by completion.
 */
package com.vallenix.android.retrofit.observer;

import android.util.Log;

import com.vallenix.android.network.exception.HttpStatusException;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.exception.ApiRspContentException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer of one call answering a BaseRsp: onSuccess with its data, onFailed with the envelope's
 * code (or the HTTP status, -1 otherwise), then onFinish either way.
 */
public abstract class RspObserver<T> implements Observer<BaseRsp<T>> {

    public abstract void onSuccess(T data);

    public void onFailed(int code, Throwable error) {
        Log.w("Api", "request failed: " + code, error);
    }

    public void onFinish() {
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(BaseRsp<T> rsp) {
        // The data is passed as it is and may be null.
        onSuccess(rsp.getData());
    }

    @Override
    public void onError(Throwable e) {
        // −1 covers every other error, such as an IOException that has no status code.
        int code = -1;
        if (e instanceof ApiRspContentException) {
            // A failing envelope gives its own code: an envelope with code 5 reaches onFailed as
            // 5.
            code = ((ApiRspContentException) e).code;
        } else if (e instanceof HttpStatusException) {
            code = ((HttpStatusException) e).getStatusCode();
        }
        // onFailed always runs before onFinish, so failure handling sees state that has not yet
        // been cleaned up.
        onFailed(code, e);
        onFinish();
    }

    @Override
    public void onComplete() {
        onFinish();
    }
}
