/*
 * Declares Retrofit endpoints, returned as RxJava Observables, that fetch the target exam
 * selection tree, fetch the selected target exam, and save a selection sent as the request body.
 */
package unnamed;

import com.vallenix.android.module.yiliao.app.targetexam.data.CourseSet;
import com.vallenix.android.module.yiliao.app.targetexam.data.SelectedTargetExam;
import com.vallenix.android.retrofit.data.BaseRsp;

import java.util.ArrayList;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface TargetExamApi {
    @GET("/android/tiku/target_exam/select_tree")
    Observable<BaseRsp<ArrayList<CourseSet>>> getSelectTree();

    @GET("/android/tiku/target_exam/selected/get")
    Observable<BaseRsp<SelectedTargetExam>> getSelectedTargetExam();

    @POST("/android/tiku/target_exam/selected/save")
    Observable<BaseRsp<String>> saveSelectedTargetExam(@Body Map<String, Object> params);
}
