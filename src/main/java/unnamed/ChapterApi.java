/*
 * Retrofit service that fetches every chapter of one keypoint book under a course prefix;
 * getInstance asks the shared ApiClient for it at the HttpSettings base URL.
 */
package unnamed;

import com.vallenix.android.module.yiliao.keypoint.home.ChaptersAll;
import com.vallenix.android.retrofit.data.BaseRsp;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * The chapters of a course's keypoint book.
 */
public interface ChapterApi {

    @GET("/android/{tiCourse}/keypoint_books/{bookId}/chapters")
    Observable<BaseRsp<ChaptersAll>> getChapters(@Path("tiCourse") String tiCourse, @Path("bookId") int keypointBookId);

    static ChapterApi getInstance() {
        return ApiClient.getInstance().create(HttpSettings.getBaseUrl(), ChapterApi.class);
    }
}
