/*
 * A Retrofit interface for banners, with type filling a path segment. getBannerVersion returns a
 * BaseRsp-wrapped version, while getBanners sends course id, screen width, height and a version as
 * queries and returns a TiRsp. getInstance creates it through ApiClient on HttpSettings' base URL.
 */
package unnamed;

import com.vallenix.android.home.banner.BannerData;
import com.vallenix.android.home.banner.BannerVersion;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.data.TiRsp;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * A course's banners, sized for the screen, and the version of its banner list.
 */
public interface BannerApiService {

    @GET("/android/{type}/banner/version")
    Observable<BaseRsp<BannerVersion>> getBannerVersion(@Path("type") String type);

    @GET("/android/{type}/banners")
    Observable<TiRsp<BannerData>> getBanners(@Path("type") String type, @Query("courseId") int courseId,
            @Query("width") int width, @Query("height") int height, @Query("version") int version);

    static BannerApiService getInstance() {
        return ApiClient.getInstance().create(HttpSettings.getBaseUrl(), BannerApiService.class);
    }
}
