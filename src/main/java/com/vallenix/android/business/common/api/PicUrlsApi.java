/*
 * Retrofit declaration of a single GET call returning the avatar url and its review status,
 * wrapped in BaseRsp.
 */
package com.vallenix.android.business.common.api;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.retrofit.data.BaseRsp;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * The signed-in user's pictures (the avatar) and their review status.
 */
public interface PicUrlsApi {

    @GET("/android/users/pic_urls")
    Call<BaseRsp<PicUrls>> picUrls();

    class PicUrls extends BaseData {
        public String avatarUrl;
        public int status;

        /**
         * Returns avatarUrl exactly as received from the server.
         */
        public String getLocalAvatarUrl() {
            return avatarUrl;
        }

        public int getStatus() {
            return status;
        }
    }
}
