/*
 * A Retrofit interface for the camp list, with a static accessor that builds its proxy on demand.
 */
package unnamed;

import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.training_camp.home.CampItem;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The training camps of the signed-in user.
 */
public interface TrainingCampApi {

    @GET("/android/trainingCamp/camps")
    Observable<BaseRsp<List<CampItem>>> getCampList(@Query("tiCourse") String tiCourse);

    static TrainingCampApi getInstance() {
        return ApiClient.getInstance().create(HttpSettings.getBaseUrl(), TrainingCampApi.class);
    }
}
