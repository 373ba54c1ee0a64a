/*
 * Fetches a course's banner text, end time and link over HTTP. Each call builds the Retrofit
 * service through the shared ApiClient and returns the Observable for the caller to subscribe to.
 */
package com.vallenix.android.uni.api;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.retrofit.data.BaseRsp;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Path;
import unnamed.ApiClient;
import unnamed.HttpSettings;

/**
 * The banner of a home card: the text shown in the header, until its end time, and its link.
 */
public class BannerApi {

    interface Service {
        @GET("/android/{coursePrefix}/banner/string")
        Observable<BaseRsp<BannerApiResult>> getBanner(@Path("coursePrefix") String coursePrefix);
    }

    public static Observable<BaseRsp<BannerApiResult>> getBanner(String coursePrefix) {
        // The course prefix fills the path segment of the request.
        return ApiClient.getInstance().create(HttpSettings.getBaseUrl(), Service.class).getBanner(coursePrefix);
    }

    public static class BannerApiResult extends BaseData {
        public BannerString bannerString;

        public BannerString getBannerString() {
            return bannerString;
        }
    }

    public static class BannerString extends BaseData {
        public String content;
        public long endTime;
        public String url;

        public String getContent() {
            return content;
        }

        public long getEndTime() {
            return endTime;
        }

        public String getUrl() {
            return url;
        }
    }
}
