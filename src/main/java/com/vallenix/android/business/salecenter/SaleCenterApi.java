/*
 * Declares the Retrofit endpoints for sale-center content, guide centers and SPU choice. create()
 * binds them to the base URL from ApiConfig through ApiClient.getInstance(). Guide centers can be
 * fetched either by numeric id in the path or by a business name query, and both variants take the
 * currently selected guide id. Every call returns an ApiCall whose payload is wrapped in BaseRsp.
 */
package com.vallenix.android.business.salecenter;

import com.vallenix.android.business.salecenter.data.ContentSPUDetail;
import com.vallenix.android.business.salecenter.data.GuideCenter;
import com.vallenix.android.business.salecenter.data.LabelRequest;
import com.vallenix.android.business.salecenter.data.SaleContent;
import com.vallenix.android.retrofit.data.BaseRsp;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import unnamed.ApiConfig;
import unnamed.ApiCall;
import unnamed.ApiClient;

public interface SaleCenterApi {

    /**
     * ApiConfig.getBaseUrl() is read on every call to create(), so the base URL it sees is
     * whatever the config returns at that moment.
     */
    static SaleCenterApi create() {
        return ApiClient.getInstance().create(ApiConfig.getBaseUrl(), SaleCenterApi.class);
    }

    @GET("/android/v3/sale_center/content_details")
    ApiCall<BaseRsp<List<SaleContent>>> getSaleContents(
            @Query("sale_center_id") long saleCenterId
    );

    /**
     * The id fills the {guideCenterId} path segment; selectedGuideId travels as a query parameter.
     */
    @GET("/android/v3/guide_center/{guideCenterId}")
    ApiCall<BaseRsp<GuideCenter>> getGuideCenter(
            @Path("guideCenterId") long guideCenterId,
            @Query("selected_guide_id") int selectedGuideId
    );

    @GET("/android/v3/guide_center/by_biz")
    ApiCall<BaseRsp<GuideCenter>> getGuideCenterByBizName(
            @Query("biz_name") String bizName,
            @Query("selected_guide_id") int selectedGuideId
    );

    /**
     * The id goes into the path and labelRequest is sent as the request body.
     */
    @POST("/android/v3/content_spu/{id}/choose")
    ApiCall<BaseRsp<ContentSPUDetail>> chooseSPU(
            @Path("id") long id, @Body LabelRequest labelRequest
    );

}
