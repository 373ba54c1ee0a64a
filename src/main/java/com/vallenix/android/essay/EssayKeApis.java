/*
 * Declares the Retrofit endpoint that loads a teacher summary by id; create() asks the ApiClient
 * singleton for an implementation of this interface bound to the base URL that getBaseUrl() takes
 * from KeUrls.
 */
package com.vallenix.android.essay;

import com.vallenix.android.business.ke.data.Teacher;
import com.vallenix.android.retrofit.data.BaseRsp;

import retrofit2.http.GET;
import retrofit2.http.Path;

import unnamed.ApiCall;
import unnamed.ApiClient;
import unnamed.KeUrls;

public interface EssayKeApis {

    static String getBaseUrl() {
        return KeUrls.getBaseUrl();
    }

    static EssayKeApis create() {
        return ApiClient.getInstance().create(getBaseUrl(), EssayKeApis.class);
    }

    @GET("/android/v3/teachers/{teacherId}/summary")
    ApiCall<BaseRsp<Teacher>> getTeacher(@Path("teacherId") int teacherId);
}
