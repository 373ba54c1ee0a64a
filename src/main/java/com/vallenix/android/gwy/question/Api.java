/*
 * Retrofit interface for per-course question calls; each call returns an Observable, and the
 * relative paths resolve under the base URL that getBaseUrl builds from a course prefix.
 */
package com.vallenix.android.gwy.question;

import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.question.common.data.Note;
import com.vallenix.android.question.common.data.Solution;
import com.vallenix.android.question.common.fragment.KeypointFragment;
import com.vallenix.android.retrofit.data.BaseRsp;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.Response;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import unnamed.CorrectRateRender;
import unnamed.HttpSettings;

/**
 * The question endpoints of one course, under its prefix.
 */
public interface Api {

    static String getBaseUrl(String prefix) {
        // Prefix "abc" yields the HttpSettings base URL followed by "android/abc/"; the trailing
        // slash keeps relative paths such as "solutions" under that folder.
        return HttpSettings.getBaseUrl() + "android/" + prefix + "/";
    }

    /**
     * Returns the raw Response with no BaseRsp body, so callers judge success by the HTTP status.
     */
    @DELETE("wrong_questions/{questionId}")
    Observable<Response<Void>> wrongQuestionDelete(@Path("questionId") long questionId);

    @GET("exercises/{exerciseId}")
    Observable<BaseRsp<Exercise>> exercise(@Path("exerciseId") long exerciseId);

    /**
     * ids: the question ids joined by commas.
     */
    @GET("solutions")
    Observable<BaseRsp<List<Solution>>> solutions(@Query("ids") String ids);

    /**
     * A single question id, sent under the plural parameter name questionIds.
     */
    @GET("notes")
    Observable<BaseRsp<List<Note>>> notes(@Query("questionIds") long questionId);

    @GET("questions/{questionId}/meta")
    Observable<BaseRsp<CorrectRateRender.QuestionMeta>> questionMeta(@Path("questionId") long questionId);

    @GET("keypoints/{keypointId}")
    Observable<BaseRsp<KeypointFragment.Keypoint>> keypoint(@Path("keypointId") long keypointId);
}
