/*
 * Declares the Retrofit endpoints for jam analyses: the analysis list, the lessons of one analysis
 * within a question-bank prefix, one lesson's detail, and creating a resit exercise. Each call
 * returns an RxJava Observable of a BaseRsp wrapper, and create() builds the implementation
 * against a host chosen by environment.
 */
package com.vallenix.android.gwy.mkjxk;

import com.vallenix.android.common.FbAppConfig;
import com.vallenix.android.gwy.mkjxk.data.JamAnalysis;
import com.vallenix.android.gwy.mkjxk.data.JamAnalysisLesson;
import com.vallenix.android.gwy.mkjxk.data.JamAnalysisLessonDetail;
import com.vallenix.android.retrofit.data.BaseRsp;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import io.reactivex.Observable;

import unnamed.ApiClient;
import unnamed.ApiScheme;

public interface ApiJamAnalysis {

    @GET("jam_analysis/list")
    Observable<BaseRsp<List<JamAnalysis>>> jamAnalysisList();

    @GET("jam_analysis/lessons")
    Observable<BaseRsp<List<JamAnalysisLesson>>> jamAnalysisLessons(
            @Query("jam_analysis_id") int jamAnalysisId,
            @Query("tiku_prefix") String tikuPrefix);

    @GET("jam_analysis/lesson/detail")
    Observable<BaseRsp<JamAnalysisLessonDetail>> jamAnalysisLessonDetail(
            @Query("user_jam_analysis_lesson_id") int jamAnalysisLessonId);

    /**
     * The paper id goes in the query string even though this is a POST with no body parameter.
     */
    @POST("jam_analysis/resit/create_exercise")
    Observable<BaseRsp<JamAnalysisLessonDetail.Exercise>> resitCreateExercise(
            @Query("jam_resit_paper_id") int jamResitPaperId);

    static ApiJamAnalysis create() {
        String oldBase = ApiScheme.prefix();
        // The host depends only on isTestEnv(), and the trailing slash on the base path lets the
        // relative paths above resolve beneath it.
        String keApiBase = oldBase + (FbAppConfig.getInstance().isTestEnv() ? "keapi.test.example" : "keapi.example");
        return ApiClient.getInstance().create(keApiBase + "/jamanalysis/android/", ApiJamAnalysis.class);
    }
}
