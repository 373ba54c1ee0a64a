/*
 * A Retrofit interface built through ApiClient on the base URL. Its one GET returns an Observable
 * of BaseRsp wrapping a UserAssistStatus.
 */
package com.vallenix.android.module.account;

import com.vallenix.android.module.account.instructor.data.UserAssistStatus;
import com.vallenix.android.retrofit.data.BaseRsp;

import io.reactivex.Observable;
import retrofit2.http.GET;
import unnamed.ApiClient;
import unnamed.HttpSettings;

/**
 * Whether the user has a study assistant.
 */
public interface MarketApi {

    static MarketApi getInstance() {
        return ApiClient.getInstance().create(HttpSettings.getBaseUrl(), MarketApi.class);
    }

    @GET("/android/market/user_assist_status")
    Observable<BaseRsp<UserAssistStatus>> getUserAssistStatus();
}
