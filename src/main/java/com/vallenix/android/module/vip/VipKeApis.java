/*
 * Retrofit interface for the profile's member entry, built on the base URL by getInstance. The
 * entry comes wrapped in BaseRsp as an RxJava observable.
 */
package com.vallenix.android.module.vip;

import com.vallenix.android.module.vip.rights.MemberEntryBanner;
import com.vallenix.android.retrofit.data.BaseRsp;

import io.reactivex.Observable;
import retrofit2.http.GET;
import unnamed.ApiClient;
import unnamed.HttpSettings;

/**
 * The member (VIP) entry shown on the profile.
 */
public interface VipKeApis {

    static VipKeApis getInstance() {
        return ApiClient.getInstance().create(HttpSettings.getBaseUrl(), VipKeApis.class);
    }

    @GET("/android/vip/member_entry")
    Observable<BaseRsp<MemberEntryBanner.UserMemberEntry>> getMemberEntry();
}
