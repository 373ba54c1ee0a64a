/*
 * Retrofit service whose reply is the entrance response itself, not wrapped in BaseRsp;
 * getEntrance builds the service from the shared ApiClient and sends the channel as a query
 * parameter.
 */
package unnamed;

import com.vallenix.android.business.advert.counselor.PreparationCounselorEntranceResp;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The exam counselor's entrance for a place (channel) of the app.
 */
public interface CounselorApi {

    @GET("/android/counselor/entrance")
    Observable<PreparationCounselorEntranceResp> entrance(@Query("channel") String channel);

    static Observable<PreparationCounselorEntranceResp> getEntrance(String channel) {
        return ApiClient.getInstance().create(HttpSettings.getBaseUrl(), CounselorApi.class).entrance(channel);
    }
}
