/*
 * Declares Retrofit endpoints for uploading a post, listing communities and fetching a user's main
 * page. create() builds the implementation through ApiClient, against a host chosen by the current
 * environment.
 */
package com.vallenix.android.moment.post;

import com.vallenix.android.common.FbAppConfig;
import com.vallenix.android.moment.community.CommunityInfo;
import com.vallenix.android.moment.post.create.PostRequest;
import com.vallenix.android.moment.post.data.Post;
import com.vallenix.android.moment.post.homepage.UserMainPageInfo;
import com.vallenix.android.retrofit.data.BaseRsp;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import unnamed.ApiCall;
import unnamed.ApiClient;
import unnamed.UrlConfig;

public interface PostApis {

    @POST("/android/post/upload")
    ApiCall<BaseRsp<Post>> uploadPost(@Body PostRequest request);

    @GET("/android/community/list")
    ApiCall<BaseRsp<List<CommunityInfo>>> getUserCommunityInfoList(@Query("num") int num, @Query("timestamp") long timestamp);

    @GET("/android/user/mainpage/info")
    ApiCall<BaseRsp<UserMainPageInfo>> getUserMainPageInfo(
            @Query("ownerId") long userId);

    /**
     * The host is worked out again on each call, so a change of environment affects only instances
     * created afterwards.
     */
    static PostApis create() {
        return ApiClient.getInstance().create(getHost(), PostApis.class);
    }

    static String getHost(){
        String host;
        // Uses the test host in the test environment and the production host otherwise. Both get
        // the scheme from UrlConfig as a prefix.
        if (FbAppConfig.getInstance().isTestEnv()) {
            host = UrlConfig.getScheme() + "webapp-test.example";
        } else {
            host = UrlConfig.getScheme() + "webapp.example";
        }
        return host;
    }

}
