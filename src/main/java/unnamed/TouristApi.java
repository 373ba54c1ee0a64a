/*
 * A Retrofit interface with a static accessor that builds a fresh client proxy against the current
 * base URL.
 */
package unnamed;

import com.vallenix.android.module.account.login.tourist.TouristInfo;

import io.reactivex.Observable;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Registers this device's tourist id for a tourist token.
 */
public interface TouristApi {

    @POST("/android/tourist/register")
    Observable<TouristInfo> registerTourist(@Query("tourist_id") String touristId);

    static TouristApi getInstance() {
        return ApiClient.getInstance().create(HttpSettings.getBaseUrl(), TouristApi.class);
    }
}
