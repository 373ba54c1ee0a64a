/*
 * Retrofit interface for question-bank search: keyword and picture search of questions under a
 * tiCourse path, keyword search of essay papers, the picture-search switch and the click logs, all
 * as RxJava observables. Search calls page by offset and limit. Each page comes as a SearchResult
 * inside BaseRsp.
 */
package com.vallenix.android.module.ti.net;

import com.vallenix.android.module.ti.model.EssayPaper;
import com.vallenix.android.module.ti.model.Question;
import com.vallenix.android.module.ti.model.SearchResult;
import com.vallenix.android.module.ti.model.SearchStatus;
import com.vallenix.android.retrofit.data.BaseRsp;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import okhttp3.ResponseBody;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;
import unnamed.ApiClient;
import unnamed.HttpSettings;

/**
 * Question-bank search: questions by keyword or by picture, essay papers, the picture-search
 * switch, and the click logs.
 */
public interface Api {

    static Api getInstance() {
        return ApiClient.getInstance().create(HttpSettings.getBaseUrl(), Api.class);
    }

    @GET
    Observable<ResponseBody> sendLog(@Url String url);

    @GET("/android/{tiCourse}/search/questions")
    Observable<BaseRsp<SearchResult<Question>>> searchQuestions(@Path("tiCourse") String tiCourse,
            @Query("keyword") String keyword, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * Multipart upload: the image part carries the picture, while offset and limit still go as
     * query parameters.
     */
    @Multipart
    @POST("/android/{tiCourse}/search/picture")
    Observable<BaseRsp<SearchResult<Question>>> searchPicture(@Path("tiCourse") String tiCourse,
            @Part MultipartBody.Part image, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * The path is fixed to shenlun, so this call takes no tiCourse.
     */
    @GET("/android/shenlun/search/papers")
    Observable<BaseRsp<SearchResult<EssayPaper>>> searchPapers(@Query("keyword") String keyword,
            @Query("offset") int offset, @Query("limit") int limit);

    @GET("/android/{tiCourse}/search/picture/status")
    Observable<BaseRsp<SearchStatus>> getPicSearchStatus(@Path("tiCourse") String tiCourse,
            @Query("courseSet") String courseSet);
}
