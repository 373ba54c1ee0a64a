/*
 * A Retrofit interface created through ApiClient against the base URL. Each GET returns an
 * Observable that emits a BaseRsp wrapping either a map of config values or a list of Episode.
 */
package com.vallenix.android.ke.api;

import com.vallenix.android.business.ke.data.Episode;
import com.vallenix.android.retrofit.data.BaseRsp;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.GET;
import unnamed.ApiClient;
import unnamed.HttpSettings;

/**
 * The user's course configuration and live-class timetable.
 */
public interface KeApis {

    static KeApis getInstance() {
        return ApiClient.getInstance().create(HttpSettings.getBaseUrl(), KeApis.class);
    }

    @GET("/android/ke/course_config")
    Observable<BaseRsp<Map<String, Object>>> getCourseConfig();

    @GET("/android/ke/timetable")
    Observable<BaseRsp<List<Episode>>> getTimeTable();
}
