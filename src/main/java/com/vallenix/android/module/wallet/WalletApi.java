/*
 * Retrofit interface for the profile's wallet and coupon entries. Unlike the other APIs it returns
 * a Call, so callers run it with execute or enqueue.
 */
package com.vallenix.android.module.wallet;

import com.vallenix.android.module.home.profile.data.UserHomeBean;
import com.vallenix.android.retrofit.data.BaseRsp;

import retrofit2.Call;
import retrofit2.http.GET;
import unnamed.ApiClient;
import unnamed.HttpSettings;

/**
 * The wallet and coupon entries of the profile.
 */
public interface WalletApi {

    static WalletApi getInstance() {
        return ApiClient.getInstance().create(HttpSettings.getBaseUrl(), WalletApi.class);
    }

    @GET("/android/wallet/user_home")
    Call<BaseRsp<UserHomeBean>> userHome();
}
