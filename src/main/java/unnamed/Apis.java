/*
 * A Retrofit interface for learn-time data: getConfig sends its type as a query parameter and
 * getSummary sends none. Both emit BaseRsp-wrapped results as RxJava Observables, and getInstance
 * asks ApiClient for a service on HttpSettings' base URL.
 */
package unnamed;

import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.yiliao.home.learn_time.LearnTimeConfig;
import com.vallenix.android.yiliao.home.learn_time.LearnTimeSummary;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The learn-time endpoints: the timer's settings and the user's totals.
 */
public interface Apis {

    @GET("/android/tiku/learn_time/config")
    Observable<BaseRsp<LearnTimeConfig>> getConfig(@Query("type") int type);

    @GET("/android/tiku/learn_time/summary")
    Observable<BaseRsp<LearnTimeSummary>> getSummary();

    static Apis getInstance() {
        return ApiClient.getInstance().create(HttpSettings.getBaseUrl(), Apis.class);
    }
}
