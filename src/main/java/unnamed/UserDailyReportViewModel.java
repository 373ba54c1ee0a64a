/*
 * Starts the report request in its constructor, so each ViewModel instance fetches once. Because
 * ViewModelProvider keeps the instance across configuration changes, rotation does not fetch
 * again. Results arrive on two LiveData, the report on success and the Throwable on failure. A
 * finished request sets exactly one of them. Factory exists because the default provider cannot
 * pass the three ids to the constructor.
 */
package unnamed;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.vallenix.android.module.jingpinban.apis.JPBKeApi;
import com.vallenix.android.module.jingpinban.report.model.UserDailyReport;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.ApiObserverNew;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The signed-in user's daily report of one lecture and day, loaded once.
 */
public class UserDailyReportViewModel extends ViewModel {

    /**
     * Holds nothing until the request succeeds, and is set once at most.
     */
    private final MutableLiveData<UserDailyReport> report = new MutableLiveData<>();
    /**
     * Set only on failure, so observers of the report and of the error never both fire for one
     * load.
     */
    private final MutableLiveData<Throwable> error = new MutableLiveData<>();

    public UserDailyReportViewModel(long userLectureId, long lectureId, long dayTime) {
        // The call runs on the io scheduler and results come back on the main thread. setValue
        // requires the main thread.
        JPBKeApi.getInstance().userDailyReport(userLectureId, lectureId, dayTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserverNew<BaseRsp<UserDailyReport>>() {
                    @Override
                    public void onSuccess(BaseRsp<UserDailyReport> rsp) {
                        // If the envelope has no data, observers receive null and not an error.
                        report.setValue(rsp.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base observer's own error handling runs before the error is exposed.
                        super.onError(e);
                        error.setValue(e);
                    }
                });
    }

    public LiveData<UserDailyReport> getReport() {
        return report;
    }

    public LiveData<Throwable> getError() {
        return error;
    }

    /**
     * Carries the request arguments until the provider asks for an instance.
     */
    public static class Factory implements ViewModelProvider.Factory {
        private final long userLectureId;
        private final long lectureId;
        private final long dayTime;

        public Factory(long userLectureId, long lectureId, long dayTime) {
            this.userLectureId = userLectureId;
            this.lectureId = lectureId;
            this.dayTime = dayTime;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            // Whatever class is requested, the instance built is this ViewModel. Asking the
            // factory for any other class makes cast throw ClassCastException.
            return modelClass.cast(new UserDailyReportViewModel(userLectureId, lectureId, dayTime));
        }
    }
}
