/*
 * Retrofit service for training camp challenges, with every path scoped by the course prefix. It
 * fetches the challenge list of a product and one challenge within a product, and it POSTs to
 * create an exercise for one round of a challenge, which answers with a Long.
 */
package unnamed;

import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.training_camp.challege.data.Challenge;
import com.vallenix.android.training_camp.challege.data.ChallengeData;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * The challenges of a camp product, one challenge, and a new exercise for a round.
 */
public interface ChallengeApi {

    @GET("/android/{tiCourse}/challenge/{productId}")
    Observable<BaseRsp<ChallengeData>> getChallengeData(@Path("tiCourse") String tiCourse, @Path("productId") int productId);

    @GET("/android/{tiCourse}/challenge/{productId}/{challengeId}")
    Observable<BaseRsp<Challenge>> getChallenge(@Path("tiCourse") String tiCourse, @Path("productId") int productId,
                                                @Path("challengeId") long challengeId);

    @POST("/android/{tiCourse}/challenge/{challengeId}/items/{itemId}/exercise")
    Observable<BaseRsp<Long>> createExercise(@Path("tiCourse") String tiCourse, @Path("challengeId") long challengeId,
                                             @Path("itemId") long itemId);

    /**
     * Asks the shared ApiClient for the service at HttpSettings' base URL each time it is called.
     */
    static ChallengeApi getInstance() {
        return ApiClient.getInstance().create(HttpSettings.getBaseUrl(), ChallengeApi.class);
    }
}
