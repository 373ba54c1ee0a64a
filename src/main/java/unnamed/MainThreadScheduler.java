/*
 * Both methods return the same AndroidSchedulers.mainThread() scheduler, so callers may use either
 * name.
 */
package unnamed;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * RxAndroid's main-thread scheduler, under the names the code calls it by.
 */
public class MainThreadScheduler {

    public static Scheduler mainThread() {
        return AndroidSchedulers.mainThread();
    }

    public static Scheduler get() {
        return AndroidSchedulers.mainThread();
    }
}
