/*
 * Declares the Retrofit endpoints for the essay features, all resolved against the TikuUrls base
 * URL that getBaseUrl() forwards, with create() asking the ApiClient singleton for an
 * implementation bound to it. The calls cover jam entry, answers, submission and reports; exercise
 * answer increments, submission and reports; paper and question solutions; paged question and
 * paper lists; vip-coach answers and image upload; and key point categories. Methods typed
 * ApiCall<Response<T>> keep the HTTP status and headers beside the body, while the others yield
 * only the decoded body.
 */
package com.vallenix.android.essay;

import com.vallenix.android.business.question.data.UserAnswer;
import com.vallenix.android.essay.feature.jam.data.Jam;
import com.vallenix.android.essay.feature.manual.data.ManualExerciseReport;
import com.vallenix.android.essay.feature.manual.data.ManualUploadImageResult;
import com.vallenix.android.essay.feature.manual.data.ManualUserAnswer;
import com.vallenix.android.essay.feature.manual.data.ManualUserAnswerRequest;
import com.vallenix.android.essay.prime_manual.report.PrimeManualExerciseReport;
import com.vallenix.android.essay.prime_manual.select.PaperListActivity;
import com.vallenix.android.essay.prime_manual.select.QuestionListActivity;
import com.vallenix.android.module.shenlun.questions.ShenlunCategory;
import com.vallenix.android.question.common.data.shenlun.question.PaperSolution;
import com.vallenix.android.question.common.data.shenlun.report.ShenlunExerciseReport;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import unnamed.ApiCall;
import unnamed.ApiClient;
import unnamed.TikuUrls;

public interface EssayTikuApis {

    static String getBaseUrl() {
        return TikuUrls.getBaseUrl();
    }

    static EssayTikuApis create() {
        return ApiClient.getInstance().create(getBaseUrl(), EssayTikuApis.class);
    }

    /**
     * Both the jam id and its version sit in the path, so each version maps to its own URL under
     * the cdn segment.
     */
    @GET("/android/shenlun/jams/cdn/{jamId}/v3/{jamVersion}")
    ApiCall<Response<Jam>> getJam(
            @Path("jamId") long jamId,
            @Path("jamVersion") long version
    );

    /**
     * Each map entry is sent as one form-encoded field, and Retrofit throws if the map holds a
     * null key or value.
     */
    @POST("/android/shenlun/jams/{jamId}/entry")
    @FormUrlEncoded
    ApiCall<Response<Void>> entryJam(
            @Path("jamId") long jamId,
            @FieldMap Map<String, String> params
    );

    @GET("/android/shenlun/jams/cdn/questionSolutions/{jamId}/{dataVersion}")
    ApiCall<Response<PaperSolution>> getJamPaperSolution(
            @Path("jamId") long jamId,
            @Path("dataVersion") long dataVersion
    );

    @GET("/android/shenlun/jams/{jamId}/userAnswers")
    ApiCall<Response<List<UserAnswer>>> getJamAnswers(
            @Path("jamId") long jamId
    );

    /**
     * The body arrives as a ready-made RequestBody, so the caller builds its content and sets its
     * content type; incrAnswers takes its body the same way.
     */
    @POST("/android/shenlun/async/jams/{jamId}/exercise/update")
    ApiCall<Response<Void>> incrJamAnswers(
            @Path("jamId") long jamId,
            @Body RequestBody json
    );

    @FormUrlEncoded
    @POST("/android/shenlun/jams/{jamId}/exercise/submit")
    ApiCall<Response<Void>> submitJamExercise(
            @Path("jamId") long jamId,
            @Field("status") int status
    );

    /**
     * Unlike the jam solution call, this returns PaperSolution directly rather than inside
     * Response, so HTTP status and headers are not available to the caller.
     */
    @GET("/android/shenlun/solution/papers/{paperId}")
    ApiCall<PaperSolution> getPaper(
            @Path("paperId") long paperId
    );

    @GET("/android/shenlun/exercises/{exerciseId}/report/v2")
    ApiCall<Response<ShenlunExerciseReport>> getReport(
            @Path("exerciseId") long exerciseId
    );

    @GET("/android/shenlun/jams/{jamId}/report")
    ApiCall<Response<ShenlunExerciseReport>> getJamReport(
            @Path("jamId") long jamId
    );

    @POST("/android/shenlun/async/exercises/{exerciseId}/incr")
    ApiCall<Response<Void>> incrAnswers(
            @Path("exerciseId") long exerciseId,
            @Body RequestBody json
    );

    @FormUrlEncoded
    @POST("/android/shenlun/async/exercises/{exerciseId}/submit")
    ApiCall<Response<Void>> submitExercise(
            @Path("exerciseId") long exerciseId,
            @Field("status") int status,
            @Field("payRule") int payRule
    );

    @GET("/android/shenlun/solution/questions/{questionId}")
    ApiCall<PaperSolution> getQuestion(@Path("questionId") long questionId);

    /**
     * The genre argument is sent under the query name ptype; toPage and pageSize are passed
     * through unchanged as query values.
     */
    @GET("/android/shenlun/manual-rule/question-list")
    ApiCall<QuestionListActivity.QuestionList> getQuestionList(
            @Query("questionType") int questionType,
            @Query("ptype") int genre,
            @Query("toPage") int toPage,
            @Query("pageSize") int pageSize
    );

    @GET("/android/shenlun/manual-rule/paper-list")
    ApiCall<PaperListActivity.PrimePaperList> getPaperList(
            @Query("questionType") int questionType,
            @Query("toPage") int toPage,
            @Query("pageSize") int pageSize
    );

    @GET("/android/shenlun/exercises/{exerciseId}/manual-rule/report")
    ApiCall<PrimeManualExerciseReport> getPrimeManualReport(
            @Path("exerciseId") long exerciseId
    );

    /**
     * width and height go out as query values beside the exercise id in the path;
     * getManualUserAnswers passes them the same way.
     */
    @GET("/android/shenlun/exercises/{exerciseId}/manual/report")
    ApiCall<ManualExerciseReport> getManualReport(
            @Path("exerciseId") long exerciseId,
            @Query("width") int width,
            @Query("height") int height
    );

    @GET("/android/shenlun/exercises/vip-coach/{exerciseId}/userAnswer")
    ApiCall<List<ManualUserAnswer>> getManualUserAnswers(
            @Path("exerciseId") long exerciseId,
            @Query("width") int width,
            @Query("height") int height
    );

    @POST("/android/shenlun/exercises/vip-coach/{exerciseId}/incr")
    ApiCall<ManualUserAnswer> incrManualAnswer(
            @Path("exerciseId") long exerciseId,
            @Body ManualUserAnswerRequest request);

    /**
     * The file goes as an unnamed MultipartBody.Part, which must carry its own form-data name,
     * while the three ids are sent as parts named exerciseId, sheetId and questionId.
     */
    @Multipart
    @POST("/android/shenlun/exercises/vip-coach/image")
    ApiCall<ManualUploadImageResult> uploadImage(
            @Part MultipartBody.Part part,
            @Part("exerciseId") long exerciseId,
            @Part("sheetId") long sheetId,
            @Part("questionId") long questionId
    );

    /**
     * Each map entry becomes one query parameter, so the caller chooses the filters; a null key or
     * value makes Retrofit throw.
     */
    @GET("/android/shenlun/manual-rule/categories/v2")
    ApiCall<List<ShenlunCategory>> getPrimeKeyPoint(
            @QueryMap Map<String, Integer> params
    );

}
