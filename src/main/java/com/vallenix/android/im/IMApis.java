/*
 * Declares the Retrofit service for the instant-messaging backend: user relations and remarks,
 * signatures, proxy phones, conversation config, open, close, permission checks and prompts, user
 * functions, groups and friends, saved phrases, and group summaries. create() binds the interface
 * to a base URL that depends on the configured server type. Each response body is wrapped in
 * BaseRsp, and every method except the last returns an ApiCall.
 */
package com.vallenix.android.im;

import com.vallenix.android.common.FbAppConfig;
import com.vallenix.android.im.chat.phrase.Phrase;
import com.vallenix.android.im.data.ProxyPhone;
import com.vallenix.android.im.data.RelationUserInfo;
import com.vallenix.android.im.data.UserFunction;
import com.vallenix.android.im.data.group.ImUserGroupSummary;
import com.vallenix.android.im.forward.data.Group;
import com.vallenix.android.im.forward.data.GroupFriend;
import com.vallenix.android.im.timchat.model.CheckPermission;
import com.vallenix.android.im.timchat.model.ConversationConfig;
import com.vallenix.android.im.timchat.model.ImSignature;
import com.vallenix.android.im.timchat.model.Prompt;
import com.vallenix.android.retrofit.data.BaseRsp;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import unnamed.ApiCall;
import unnamed.ApiClient;
import unnamed.StreamApiCall;
import unnamed.UrlConfig;

public interface IMApis {
    /**
     * DEV goes to the dev host and any other server type to the production host, with the scheme
     * taken from UrlConfig. The trailing slash matters, because Retrofit resolves the relative
     * paths below under /im/android/.
     */
    static String getBaseUrl() {
        if (FbAppConfig.getInstance().getServerType() == FbAppConfig.ServerType.DEV) {
            return UrlConfig.getScheme() + "api.dev-service.example/im/android/";
        } else {
            return UrlConfig.getScheme() + "api.service.example/im/android/";
        }
    }

    /**
     * The base URL is computed on each call, so the server type is read when create runs, not when
     * the interface loads.
     */
    static IMApis create() {
        return ApiClient.getInstance().create(getBaseUrl(), IMApis.class);
    }

    @GET("relations/userinfo")
    ApiCall<BaseRsp<RelationUserInfo>> getRelationUserInfo(@Query("to_user") String toUser);

    @FormUrlEncoded
    @POST("relations/update_remark")
    ApiCall<BaseRsp<Boolean>> updateRemark(@Field("to_user") String toUser, @Field("remark") String remark);

    @GET("signatures/signature")
    ApiCall<BaseRsp<ImSignature>> getImSignature(@Query("force") int force, @Query("im_av") int imAv);

    /**
     * Each map entry becomes one query parameter, with keys chosen by the caller.
     */
    @GET("proxy_phones")
    ApiCall<BaseRsp<ProxyPhone>> getProxyPhone(@QueryMap Map<String, String> params);

    @GET("conversations/config")
    ApiCall<BaseRsp<ConversationConfig>> getConversationConfig();

    @FormUrlEncoded
    @POST("conversations/open")
    ApiCall<BaseRsp<Boolean>> open(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("conversations/close")
    ApiCall<BaseRsp<Boolean>> close(@FieldMap Map<String, String> params);

    /**
     * Uses the same form-map shape as open and close, sent to the callback_message path.
     */
    @FormUrlEncoded
    @POST("conversations/callback_message")
    ApiCall<BaseRsp<Boolean>> reportRevokeMessageSuccess(@FieldMap Map<String, String> params);

    @GET("conversations/check_permission")
    ApiCall<BaseRsp<CheckPermission>> checkPermission(@QueryMap Map<String, String> params);

    @GET("user_functions")
    ApiCall<BaseRsp<UserFunction>> getUserFunctions();

    @GET("user_relations/groups")
    ApiCall<BaseRsp<List<Group>>> getGroups();

    /**
     * start and len page through one group's friends; the phrase lists below page the same way.
     */
    @GET("user_relations/friends")
    ApiCall<BaseRsp<List<GroupFriend>>> getGroupFriends(@Query("group_id") int groupId, @Query("start") int start, @Query("len") int len);

    @GET("user_phrases")
    ApiCall<BaseRsp<List<Phrase>>> getPhraseList(@Query("start") int start, @Query("len") int len);

    @GET("user_phrases/fuzzy_query")
    ApiCall<BaseRsp<List<Phrase>>> queryPhraseList(@Query("query_item") String queryItem, @Query("start") int start, @Query("len") int len);

    @FormUrlEncoded
    @POST("user_phrases")
    ApiCall<BaseRsp<Phrase>> addPhrase(@Field("title") String title, @Field("content") String content);

    /**
     * An update is a POST to the phrase's own path, with the new title and content in the form
     * body.
     */
    @FormUrlEncoded
    @POST("user_phrases/{id}")
    ApiCall<BaseRsp<Phrase>> updatePhrase(@Path("id") int id, @Field("title") String title, @Field("content") String content);

    /**
     * Deletion is a POST to a /delete sub-path with no body fields, so it carries no
     * FormUrlEncoded.
     */
    @POST("user_phrases/{id}/delete")
    ApiCall<BaseRsp<Boolean>> deletePhrase(@Path("id") int id);

    /**
     * A POST whose arguments travel in the query string rather than in a form body.
     */
    @POST("conversations/send_prompt")
    ApiCall<BaseRsp<Boolean>> sendPrompt(@Query("conversation_type") int conversationType,
                                         @Query("receiver") String receiver,
                                         @Query("tag_id") int tagId);

    @GET("conversations/prompt")
    ApiCall<BaseRsp<Prompt>> getPrompt(@Query("conversation_type") int conversationType,
                                      @Query("receiver") String receiver);

    /**
     * The only endpoint that returns a StreamApiCall instead of an ApiCall.
     */
    @GET("my/messages/groups")
    StreamApiCall<BaseRsp<List<ImUserGroupSummary>>> getUserGroupSummaries();
}
