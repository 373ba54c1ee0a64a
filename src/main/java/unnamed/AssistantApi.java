/*
 * A Retrofit interface with one GET call: channel, course set prefix, quiz id and course prefix
 * become query parameters, and the answer arrives as a BaseRsp-wrapped entrance info Observable.
 * getInstance builds it on HttpSettings' base URL through ApiClient.
 */
package unnamed;

import com.vallenix.android.business.advert.assistant.AssistantEntranceInfo;
import com.vallenix.android.retrofit.data.BaseRsp;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The study assistant's entrance for a place (channel) of the app.
 */
public interface AssistantApi {

    @GET("/android/assistant/entrance")
    Observable<BaseRsp<AssistantEntranceInfo>> getAssistantEntrance(@Query("channel") String channel,
            @Query("courseSetPrefix") String courseSetPrefix, @Query("quizId") int quizId,
            @Query("coursePrefix") String coursePrefix);

    static AssistantApi getInstance() {
        return ApiClient.getInstance().create(HttpSettings.getBaseUrl(), AssistantApi.class);
    }
}
