/*
 * A single shared instance that builds the Retrofit service for each request and unwraps each
 * BaseRsp to its data, so callers get Observables of the payload alone. The requests run on
 * whatever scheduler the caller subscribes on.
 */
package unnamed;

import com.vallenix.android.business.question.data.Keypoint;
import com.vallenix.android.business.tiku.common.model.CourseWithConfig;
import com.vallenix.android.home.ti.keypoint.BriefExerciseInfo;
import com.vallenix.android.retrofit.data.BaseRsp;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * A course set's courses, and a course's keypoints and last unfinished exercise, from the server.
 */
public class CourseRepository {

    private static final CourseRepository instance = new CourseRepository();

    public static CourseRepository getInstance() {
        return instance;
    }

    /**
     * Paths take the course set or course prefix; listCourses also sends quizId as a query
     * parameter.
     */
    interface Api {
        @GET("/android/{courseSetPrefix}/courses")
        Observable<BaseRsp<List<CourseWithConfig>>> listCourses(@Path("courseSetPrefix") String courseSetPrefix,
                @Query("quizId") int quizId);

        @GET("/android/{tiCourse}/exercises/brief")
        Observable<BaseRsp<BriefExerciseInfo>> getBriefExerciseInfo(@Path("tiCourse") String tiCourse);

        @GET("/android/{tiCourse}/keypoints/{keypointId}")
        Observable<BaseRsp<List<Keypoint>>> getKeypoints(@Path("tiCourse") String tiCourse, @Path("keypointId") int keypointId);
    }

    /**
     * Asks ApiClient for the service at the HttpSettings base URL on every call instead of keeping
     * it in a field.
     */
    private Api api() {
        return ApiClient.getInstance().create(HttpSettings.getBaseUrl(), Api.class);
    }

    public Observable<List<CourseWithConfig>> listCourses(String courseSetPrefix, int quizId) {
        // RxJava rejects a null from a mapper with a NullPointerException, so a reply whose data
        // is null ends the stream in onError rather than emitting. The same holds for the two
        // methods below.
        return api().listCourses(courseSetPrefix, quizId).map(BaseRsp::getData);
    }

    public Observable<BriefExerciseInfo> getBriefExerciseInfo(String tiCourse) {
        return api().getBriefExerciseInfo(tiCourse).map(BaseRsp::getData);
    }

    public Observable<List<Keypoint>> getKeypoints(String tiCourse, int keypointId) {
        return api().getKeypoints(tiCourse, keypointId).map(BaseRsp::getData);
    }
}
