/*
 * A Retrofit interface for profile lookup. The static helper builds the proxy and starts the call
 * in one step.
 */
package unnamed;

import com.vallenix.android.business.common.model.User;
import com.vallenix.android.retrofit.data.TiRsp;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * The account's profile.
 */
public interface UserApi {

    @GET("/android/users/{userId}")
    Observable<TiRsp<User>> userInfo(@Path("userId") int userId);

    static Observable<TiRsp<User>> getUserInfo(int userId) {
        // A new proxy is requested for each lookup, using the base URL current at that moment.
        return ApiClient.getInstance().create(HttpSettings.getBaseUrl(), UserApi.class).userInfo(userId);
    }
}
