/*
 * Retrofit interface for the daily report of a user's lecture: one user's report, or one page of
 * the day's list. Both come as RxJava observables wrapped in BaseRsp. getInstance builds the
 * service on the base URL, and getShareImageUrl builds the address of the share image the server
 * makes.
 */
package com.vallenix.android.module.jingpinban.apis;

import com.vallenix.android.module.jingpinban.report.model.UserDailyReport;
import com.vallenix.android.retrofit.data.BaseRsp;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;
import unnamed.ApiClient;
import unnamed.HttpSettings;

/**
 * The lecture (jingpinban) server's daily study reports.
 */
public interface JPBKeApi {

    /**
     * The signed-in user's report for the day of dayTime.
     */
    @GET("/android/jingpinban/daily_report/user")
    Observable<BaseRsp<UserDailyReport>> userDailyReport(@Query("user_lecture_id") long userLectureId,
            @Query("lecture_id") long lectureId, @Query("day_time") long dayTime);

    /**
     * The day's ranking, len reports from place start.
     */
    @GET("/android/jingpinban/daily_report/list")
    Observable<BaseRsp<List<UserDailyReport>>> dailyReports(@Query("user_lecture_id") long userLectureId,
            @Query("lecture_id") long lectureId, @Query("day_time") long dayTime,
            @Query("start") int start, @Query("len") int len);

    /**
     * Binds the interface to the current base URL each time it is called.
     */
    static JPBKeApi getInstance() {
        return ApiClient.getInstance().create(HttpSettings.getBaseUrl(), JPBKeApi.class);
    }

    /**
     * Plain concatenation with a path that has no leading slash, so the base URL must end with
     * "/". For shareId 42 the result is the base, then the path, then "share_id=42".
     */
    static String getShareImageUrl(long shareId) {
        return HttpSettings.getBaseUrl() + "android/jingpinban/daily_report/share_image?share_id=" + shareId;
    }
}
