/*
 * A shared runtime reached through getInstance. init must store the Application before getContext
 * or markStage are used; post runs work on the main thread and execute runs it on a thread pool.
 * The login defaults report no user, and status handling treats only an expired login as handled,
 * by logging out and then asking for a login.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.network.exception.HttpStatusException;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app-wide runtime: its context, threads, the current activity, and the policy for login and
 * status codes that each app variant overrides.
 */
public class AppRuntime {

    /**
     * Never assigned in this class; getInstance returns null while it is unset.
     */
    protected static AppRuntime instance;

    public Application application;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A cached pool creates threads as tasks arrive and reuses idle ones, with no upper limit.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static AppRuntime getInstance() {
        return instance;
    }

    public void init(Application application) {
        this.application = application;
    }

    public Context getContext() {
        return application;
    }

    public void post(Runnable runnable) {
        handler.post(runnable);
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    public FbActivity currentActivity() {
        // Null when no activity is on the ActivityStack.
        return ActivityStack.getInstance().getTopActivity();
    }

    /**
     * Announces a stage of the app's start as a local broadcast of that name.
     */
    public void markStage(String stage) {
        // The stage name becomes the intent action, so receivers registered with
        // LocalBroadcastManager filter on it.
        LocalBroadcastManager.getInstance(application).sendBroadcast(new Intent(stage));
    }

    public boolean isLoggedIn() {
        return false;
    }

    public String userIdString() {
        return "0";
    }

    public void logout() {
    }

    public void refreshUserInfo() {
    }

    public void checkTargetExam(FbActivity activity) {
        TargetExamNavigator.openHome(activity);
    }

    public void onLoginRequired(FbActivity activity) {
    }

    public void handleLoginExpired() {
        logout();
        // logout runs first, and the activity passed on may be null when none is alive.
        onLoginRequired(currentActivity());
    }

    /**
     * Returns whether the status code was taken care of; 401 means the login has expired.
     */
    public boolean handleStatusCode(int httpStatusCode, Throwable cause) {
        if (httpStatusCode == 401) {
            handleLoginExpired();
            return true;
        }
        // Any other code, such as 500, returns false so the caller treats the failure as
        // unhandled.
        return false;
    }

    public void handleHttpException(HttpStatusException e) {
        Log.w("AppRuntime", "http status " + e.getStatusCode(), e);
    }
}
