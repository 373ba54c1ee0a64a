/*
 * Tracks foreground use of the app and, on each step, calls loadConfig, whose response also
 * refreshes the timer's own settings. The constructor registers activity lifecycle callbacks that
 * count started activities. The first start begins timing, and a destroy while no activity is
 * started stops it. startTiming runs a one-second RxJava interval after a first delay of
 * stepSeconds. A tick goes through only if a full step has passed since the last record, the user
 * acted within maxNoOpSeconds (unless a BaseWebrtcActivity or Mp4Activity is on top), and
 * queryAppProcessState does not report 1. getInstance keeps one instance per process.
 */
package com.vallenix.android.yiliao.home.learn_time;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.module.video.refact.mp4.Mp4Activity;
import com.vallenix.android.module.video.refact.webrtc.common.BaseWebrtcActivity;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.ApiObserverNew;

import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import unnamed.ActionTracker;
import unnamed.ActivityStack;
import unnamed.Apis;
import unnamed.IoScheduler;
import unnamed.MainThreadScheduler;

public class LearnTimer {

    public static LearnTimer instance;

    /**
     * Number of started activities not yet stopped; raised in onActivityStarted and lowered in
     * onActivityStopped.
     */
    public int activityCount;
    /**
     * Time in milliseconds of the last tick that passed every check; the initial 0 lets the first
     * eligible tick through the step check.
     */
    public long lastRecordTime = 0;
    /**
     * Static and shared with stopTiming; stopped also makes the filter drop ticks that arrive
     * after a stop.
     */
    public static Disposable timerDisposable;
    public static boolean stopped;
    /**
     * Defaults in seconds, replaced by each successful loadConfig and restored when it fails.
     */
    public long stepSeconds = 30;
    public long maxNoOpSeconds = 180;

    public LearnTimer(@NonNull Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                activityCount++;
                // Only the change from 0 to 1 starts the timer, so moving between activities does
                // not restart it.
                if (activityCount == 1) {
                    startTiming();
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                activityCount--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Timing stops on a destroy, not on a stop, and only when no activity is currently
                // started.
                if (activityCount <= 0) {
                    stopTiming();
                }
            }
        });
    }

    /**
     * Double-checked locking creates the instance once; the application passed on later calls is
     * ignored.
     */
    public static LearnTimer getInstance(@NonNull Application application) {
        if (instance == null) {
            synchronized (LearnTimer.class) {
                if (instance == null) {
                    instance = new LearnTimer(application);
                }
            }
        }
        return instance;
    }


    // Returns 0 when no process of this package is found,
    // 1 when this process is found and is not in the foreground,
    // 2 otherwise
    public final int queryAppProcessState(Context context) {
        ActivityManager activityManager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
        if (runningAppProcesses == null) {
            return 0;
        }
        int state = 0;
        int pid = android.os.Process.myPid();
        // Each entry with this package name overwrites state, so the last match decides. For
        // example, a single foreground process of this package gives 2.
        for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcesses) {
            if (context.getPackageName().equals(processInfo.processName)) {
                // A matching name with another pid also yields 2.
                state = processInfo.pid == pid
                        && processInfo.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        ? 1 : 2;
            }
        }
        return state;
    }

    /**
     * A successful response copies both settings, and an error restores the 30 and 180 second
     * defaults. The next tick's checks read the new values, but the interval's first delay was
     * fixed when startTiming ran.
     */
    public final void loadConfig() {
        Apis.getInstance().getConfig(1)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new ApiObserverNew<BaseRsp<LearnTimeConfig>>(){
                    @Override
                    public boolean interceptError(Throwable e) {
                        return false;
                    }

                    @Override
                    public void onSuccess(BaseRsp<LearnTimeConfig> learnTimeConfigBaseRsp) {
                        if (learnTimeConfigBaseRsp != null && learnTimeConfigBaseRsp.isSuccess()) {
                            stepSeconds = learnTimeConfigBaseRsp.getData().getStepSeconds();
                            maxNoOpSeconds = learnTimeConfigBaseRsp.getData().getMaxNoOpSeconds();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        stepSeconds = 30;
                        maxNoOpSeconds = 180;
                    }
                });
    }

    public void startTiming() {
        // A timer left from an earlier start is ended first, so only one runs.
        stopTiming();
        stopped = false;
        // Ticks every second after a first delay of stepSeconds; with 30, the first tick comes
        // after 30 s and then one each second.
        timerDisposable = Observable.interval(stepSeconds, 1, TimeUnit.SECONDS)
                .filter(new Predicate<Long>() {
                    @Override
                    public boolean test(Long aLong) throws Exception {
                        return !stopped;
                    }
                })
                .subscribe(new Consumer<Long>() {
                    // With stepSeconds at 30 and a record at time T, the next record can come no
                    // earlier than T + 30 s; ticks in between return early.
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Skip until a full step has passed since the last record
                        if (System.currentTimeMillis() - lastRecordTime < stepSeconds * 1000) {
                            return;
                        }

                        // Skip when the user has been idle too long, except in BaseWebrtcActivity and Mp4Activity
                        FbActivity fbActivity = ActivityStack.getInstance().getTopActivity();
                        // If there is no top activity, both instanceof checks are false, so the
                        // idle check applies.
                        boolean ignoreOpTimeCheck = fbActivity instanceof BaseWebrtcActivity ||
                                fbActivity instanceof Mp4Activity;
                        if (!ignoreOpTimeCheck &&
                                System.currentTimeMillis() - ActionTracker.getInstance().getLastActionTime() > maxNoOpSeconds * 1000) {
                            return;
                        }

                        // Skip when this app's process is not in the foreground
                        if (queryAppProcessState(ActivityStack.getInstance().getTopActivity()) == 1) {
                            return;
                        }

                        // All checks passed: send the request and remember the time
                        loadConfig();

                        // Updated only after every check has passed, so skipped ticks leave the
                        // step window unchanged.
                        lastRecordTime = System.currentTimeMillis();
                    }
                });
    }

    public final void stopTiming() {
        // stopped is set first, so the filter drops any tick that still arrives before the dispose
        // takes effect.
        stopped = true;
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
        timerDisposable = null;
    }

}
