/*
 * Retrofit endpoint for paging sales comments, bound to ApiConfig's base URL by create().
 */
package com.vallenix.android.business.sales_view;

import retrofit2.http.GET;
import retrofit2.http.Query;

import unnamed.ApiConfig;
import unnamed.ApiCall;
import unnamed.ApiClient;

interface SalesApis {

    static String baseUrl() {
        return ApiConfig.getBaseUrl();
    }

    static SalesApis create() {
        return ApiClient.getInstance().create(baseUrl(), SalesApis.class);
    }

    /**
     * Paging is driven by next_id as a cursor plus len as the page size.
     */
    @GET("/android/v3/content_comments")
    ApiCall<SalesCommentRsp> getComments(
            @Query("type") int typeId,
            @Query("target_id") int tragetId,
            @Query("next_id") int nextId,
            @Query("len") int len
    );
}
