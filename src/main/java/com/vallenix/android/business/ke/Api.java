/*
 * Retrofit service for the course server, with a base url built separately for each course set.
 */
package com.vallenix.android.business.ke;

import com.vallenix.android.business.ke.data.Episode;
import com.vallenix.android.business.ke.data.MediaMeta;
import com.vallenix.android.retrofit.data.BaseRsp;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import unnamed.ApiClient;
import unnamed.HttpSettings;

/**
 * The episodes of one course set (prefix) and their media files.
 */
public interface Api {

    /**
     * The base url is HttpSettings' base, then "android/", the prefix and a trailing slash; prefix
     * "abc" gives …android/abc/, and the relative paths below resolve under it.
     */
    static Api forPrefix(String prefix) {
        return ApiClient.getInstance().create(HttpSettings.getBaseUrl() + "android/" + prefix + "/", Api.class);
    }

    @GET("episodes/{episodeId}")
    Observable<BaseRsp<Episode>> episode(@Path("episodeId") long episodeId);

    /**
     * The episode id goes in the path; roomId, bizType and bizId go as query parameters.
     */
    @GET("episodes/{episodeId}/media")
    Observable<BaseRsp<List<MediaMeta>>> episodeMedia(@Path("episodeId") long episodeId, @Query("roomId") long roomId,
                                                     @Query("bizType") int bizType, @Query("bizId") long bizId);
}
