/*
 * Fetches an essay exercise's report from the API base URL, through a Retrofit service built from
 * the nested interface on each call.
 */
package unnamed;

import com.vallenix.android.question.common.data.shenlun.report.ShenlunExerciseReport;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * The essay (shenlun) question-bank server's calls.
 */
public class EssayApi {

    public static Observable<ShenlunExerciseReport> getExerciseReport(long exerciseId) {
        return ApiClient.getInstance().create(HttpSettings.getBaseUrl(), Service.class).getReport(exerciseId);
    }

    interface Service {
        /**
         * The exercise id fills the {exerciseId} segment of the path.
         */
        @GET("/android/shenlun/exercises/{exerciseId}/report/v2")
        Observable<ShenlunExerciseReport> getReport(@Path("exerciseId") long exerciseId);
    }
}
