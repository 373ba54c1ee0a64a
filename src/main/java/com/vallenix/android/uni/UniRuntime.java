/*
 * Application-specific runtime that supplies login state, user-info refresh, target-exam routing
 * and HTTP status handling. ensureInstance lazily installs it as the shared runtime instance.
 * handleStatusCode consumes 402, 406 and tourist 401 responses. handleHttpException defers to the
 * base handling only for codes it did not consume. A volatile flag prevents overlapping user-info
 * refreshes.
 */
package com.vallenix.android.uni;

import com.vallenix.android.business.common.exception.NotLoginException;
import com.vallenix.android.business.common.model.User;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.module.account.login.LoginUtils;
import com.vallenix.android.module.account.login.tourist.TouristInfo;
import com.vallenix.android.module.yiliao.app.targetexam.data.SelectedTargetExam;
import com.vallenix.android.network.exception.HttpStatusException;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.data.TiRsp;
import com.vallenix.android.retrofit.exception.ApiRspContentException;
import com.vallenix.android.retrofit.observer.ApiObserver;
import com.vallenix.android.retrofit.observer.ApiObserverNew;
import com.vallenix.android.retrofit.observer.BaseApiObserver;
import com.vallenix.android.yixue.R;

import unnamed.AppRuntime;
import unnamed.TouristApi;
import unnamed.ErrorLogger;
import unnamed.RouteRequest;
import unnamed.UserApi;
import unnamed.Router;
import unnamed.MainThreadScheduler;
import unnamed.ForbiddenHandler;
import unnamed.TargetExamNavigator;
import unnamed.TargetExamRepository;
import unnamed.IoScheduler;
import unnamed.AccountSession;
import unnamed.UserManager;

public class UniRuntime extends AppRuntime {

    /**
     * Set before a refresh starts and cleared in onFinish on the IO thread. Volatile makes the
     * cleared value visible to the thread that calls next.
     */
    public volatile boolean userRefreshing = false;

    /**
     * Re-registers the stored tourist id and saves the returned token. A null result leaves the
     * old token in place.
     */
    public void obtainTouristToken() {
        TouristApi.getInstance().registerTourist(AccountSession.getInstance().getTouristId())
                .subscribe(new ApiObserver<TouristInfo>() {
                    @Override
                    public void onSuccess(TouristInfo touristInfo) {
                        if (touristInfo != null) {
                            AccountSession.getInstance().setTouristToken(touristInfo.getTouristToken());
                        }
                    }
                });
    }

    /**
     * Loads the selected exam on the IO scheduler and handles the result on the main thread. Any
     * successful response opens home. After the base error handling, an ApiRspContentException
     * with code -1 opens the exam selection page with back enabled. Every other error also opens
     * home.
     */
    @Override
    public void checkTargetExam(final FbActivity activity) {
        TargetExamRepository.getInstance().getSelectedTargetExam()
                .subscribeOn(IoScheduler.io())
                .observeOn(MainThreadScheduler.mainThread())
                .subscribe(new ApiObserverNew<BaseRsp<SelectedTargetExam>>() {
                    @Override
                    public void onSuccess(BaseRsp<SelectedTargetExam> data) {
                        TargetExamNavigator.openHome(activity);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        if (throwable instanceof ApiRspContentException
                                && ((ApiRspContentException) throwable).code == -1) {
                            Router router = Router.getInstance();
                            RouteRequest.Builder builder = new RouteRequest.Builder();
                            builder.path("/yiliao/targetexam/select");
                            builder.param("enableBack", Boolean.TRUE);
                            router.open(activity, builder.build());
                        } else {
                            TargetExamNavigator.openHome(activity);
                        }
                    }
                });
    }

    /**
     * Double-checked locking on AppRuntime.class, so concurrent first calls create only one
     * UniRuntime.
     */
    public static void ensureInstance() {
        if (instance == null) {
            synchronized (AppRuntime.class) {
                if (instance == null) {
                    instance = new UniRuntime();
                }
            }
        }
    }

    /**
     * Returns the login user id as a string when logged in, and "0" when not. If isLogin succeeds
     * but the id read throws NotLoginException, the exception is logged and "unlogin" is returned.
     */
    @Override
    public String userIdString() {
        try {
            if (UserManager.getInstance().isLogin()) {
                return String.valueOf(UserManager.getInstance().getLoginUserId());
            }
        } catch (NotLoginException e) {
            ErrorLogger.logException(this, e);
            return "unlogin";
        }

        return String.valueOf(0);
    }

    @Override
    public boolean isLoggedIn() {
        return UserManager.getInstance().isLogin();
    }

    @Override
    public void logout() {
        UserManager.getInstance().logout();
    }

    /**
     * 不同的 App 有不同的返回状态码判定。
     * 返回 true 时不会继续执行。
     * @param httpStatusCode 状态码。
     * @param cause 失败原因，可以用来判断。
     * @return 是否消耗掉这个状态码。
     */
    @Override
    public boolean handleStatusCode(int httpStatusCode, Throwable cause) {
        // 402 is passed to ForbiddenHandler with the current activity and consumed.
        if (httpStatusCode == 402) {
            ForbiddenHandler.handle(currentActivity());
            return true;
        } else if (httpStatusCode == 406) {  // 已经有另外一个账号登录，踢掉当前号码
            LoginUtils.logLogout("406");
            // The message is built before logout, while the user name can still be read.
            String msg = application.getString(R.string.been_kick_out, UserManager.getInstance().getUserName());

            FbActivity activity = currentActivity();
            // Logs out, dismisses dialogs on the current activity, then routes to the login page
            // with the kick-out message.
            UserManager.getInstance().logout();
            activity.getDialogManager().dismiss(activity, null);
            Router router = Router.getInstance();
            RouteRequest.Builder builder = new RouteRequest.Builder();
            builder.path("/login/router");
            builder.param("message", msg);
            router.open(activity, builder.build());
            return true;
        } else if (httpStatusCode == 401) {
            // A tourist gets a fresh tourist token and the 401 is consumed. A logged-in user falls
            // through to the base handling.
            LoginUtils.logLogout("401");
            if (AccountSession.getInstance().isTourist()) {
                obtainTouristToken();
                return true;
            } else {
                return super.handleStatusCode(httpStatusCode, cause);
            }
        }

        // Any other code returns false, so handleHttpException falls back to the base logic.
        return false;
    }

    @Override
    public void handleHttpException(HttpStatusException e) {
        // 与父类的逻辑合并在此，如果失败了，会执行到父类的通用逻辑。
        if (!handleStatusCode(e.getStatusCode(), e)) {
            super.handleHttpException(e);
        }
    }

    /**
     * Skips the call while a refresh is in flight. There is no observeOn, so setUser runs on the
     * IO thread. onFinish clears the flag so the next call can refresh again.
     */
    @Override
    public void refreshUserInfo() {
        if (userRefreshing) {
            return;
        }
        userRefreshing = true;

        UserApi.getUserInfo(UserManager.getInstance().getUserId())
                .subscribeOn(IoScheduler.io())
                .subscribe(new BaseApiObserver<TiRsp<User>>() {
                    @Override
                    public void onFinish() {
                        userRefreshing = false;
                    }

                    @Override
                    public void onSuccess(TiRsp<User> data) {
                        UserManager.getInstance().setUser(data.getData());
                    }
                });
    }

    /**
     * Login is opened through TargetExamNavigator rather than through the router.
     */
    @Override
    public void onLoginRequired(FbActivity activity) {
        TargetExamNavigator.openLogin(activity);
    }
}
