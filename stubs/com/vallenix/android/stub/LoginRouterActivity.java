// Stand-in for the sign-in service behind the route /login/router: one tap signs in the account
// that the backend stand-in holds (POST /android/login), then the app goes home through its own code.
package com.vallenix.android.stub;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.business.common.model.User;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.ApiObserverNew;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.yixue.R;

import io.reactivex.Observable;
import retrofit2.http.POST;
import unnamed.ApiClient;
import unnamed.HomeNavigator;
import unnamed.HttpSettings;
import unnamed.IoScheduler;
import unnamed.UserManager;
import unnamed.MainThreadScheduler;
import unnamed.ToastHelper;

@Route("/login/router")
public class LoginRouterActivity extends BaseActivity {

    @RequestParam
    String message;

    interface LoginApi {
        @POST("/android/login")
        Observable<BaseRsp<User>> login();
    }

    @Override
    public int getLayoutId() {
        return R.layout.login_router_activity;
    }

    @Override
    public boolean requireLogin() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.login_message)).setText(message);
        findViewById(R.id.login_button).setOnClickListener(v -> signIn());
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("login.page.started"));
    }

    private void signIn() {
        ApiClient.getInstance().create(HttpSettings.getBaseUrl(), LoginApi.class).login()
                .subscribeOn(IoScheduler.io())
                .observeOn(MainThreadScheduler.mainThread())
                .subscribe(new ApiObserverNew<BaseRsp<User>>(this) {
                    @Override
                    public void onSuccess(BaseRsp<User> rsp) {
                        UserManager.getInstance().setUser(rsp.getData());
                        LocalBroadcastManager.getInstance(LoginRouterActivity.this)
                                .sendBroadcast(new Intent("action.account.login"));
                        HomeNavigator.toHome(LoginRouterActivity.this);
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastHelper.show("登录失败");
                    }
                });
    }
}
