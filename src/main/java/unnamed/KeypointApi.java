/*
 * Retrofit interface whose single GET returns the keypoint list, wrapped in BaseRsp, as an
 * Observable; getInstance asks ApiClient for an implementation against the current base URL on
 * every call.
 */
package unnamed;

import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.yiliao.home.exercise_card.level_1_keypoint.Level1Keypoint;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.GET;

/**
 * The level-1 keypoints (subjects) of the user's target exam.
 */
public interface KeypointApi {

    @GET("/android/yiliao/keypoints/level1")
    Observable<BaseRsp<List<Level1Keypoint>>> getKeypoints();

    static KeypointApi getInstance() {
        return ApiClient.getInstance().create(HttpSettings.getBaseUrl(), KeypointApi.class);
    }
}
