/*
 * Exposes the target-exam request as an RxJava Observable and leaves threading and subscription to
 * the caller. One eager instance is shared app-wide.
 */
package unnamed;

import com.vallenix.android.module.yiliao.app.targetexam.data.SelectedTargetExam;
import com.vallenix.android.retrofit.data.BaseRsp;

import io.reactivex.Observable;

/**
 * The user's target exam, from the server.
 */
public class TargetExamRepository {

    private static final TargetExamRepository instance = new TargetExamRepository();

    public static TargetExamRepository getInstance() {
        return instance;
    }

    /**
     * Asks ApiClient for a TargetExamApi on every call, passing the base URL as read at that
     * moment.
     */
    private TargetExamApi api() {
        return ApiClient.getInstance().create(HttpSettings.getBaseUrl(), TargetExamApi.class);
    }

    public Observable<BaseRsp<SelectedTargetExam>> getSelectedTargetExam() {
        // The Retrofit Observable is cold, so no request is sent until someone subscribes.
        return api().getSelectedTargetExam();
    }
}
