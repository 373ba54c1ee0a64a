/*
 * A base RxJava observer for API calls: subclasses supply onNext, subscribe and complete events
 * are ignored so no Disposable is kept, and errors are only logged as warnings.
 */
package unnamed;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer of one API call that takes each result in onNext and logs a failure.
 */
public abstract class ApiObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onError(Throwable e) {
        Log.w("Api", "request failed", e);
    }

    @Override
    public void onComplete() {
    }
}
