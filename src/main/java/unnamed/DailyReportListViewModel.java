/*
 * Loads a day's ranking for one lecture in pages of 20 and publishes it through LiveData. loadNext
 * asks for the next page, using the count already loaded as the offset. When the list is empty it
 * also fetches the user's own report. Each result is appended into a fresh list. The loading and
 * hasMore flags let only one request run at a time and stop paging after a short page. refresh
 * clears the list so that the next load starts again at the first page.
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

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * One day's ranking, a page at a time, and the signed-in user's own report of that day (fetched
 * with the first page; null when there is none or it failed).
 */
public class DailyReportListViewModel extends ViewModel {

    /**
     * A page shorter than this marks the end of the ranking.
     */
    private static final int PAGE_SIZE = 20;

    private final long userLectureId;
    private final long lectureId;
    private final long dateTimestamp;
    private final MutableLiveData<List<UserDailyReport>> list = new MutableLiveData<>();
    private final MutableLiveData<Boolean> hasData = new MutableLiveData<>();
    private final MutableLiveData<UserDailyReport> selfReport = new MutableLiveData<>();
    private final MutableLiveData<Throwable> loadError = new MutableLiveData<>();
    /**
     * Set by loadNext and cleared in onFinish; while it is set, loadNext and refresh do nothing.
     */
    private boolean loading;
    /**
     * Starts true so that the first loadNext runs, and refresh sets it back to true.
     */
    private boolean hasMore = true;

    public DailyReportListViewModel(long userLectureId, long lectureId, long dateTimestamp) {
        this.userLectureId = userLectureId;
        this.lectureId = lectureId;
        this.dateTimestamp = dateTimestamp;
    }

    public void loadNext() {
        // Drops calls while a request is in flight or after the last page, so a scrolling list can
        // call this often.
        if (loading || !hasMore) {
            return;
        }
        loading = true;
        // A null value, either at the start or after refresh, counts as an empty list.
        List<UserDailyReport> loaded = list.getValue() == null ? new ArrayList<>() : list.getValue();
        // The self report is fetched only with the first page, so refresh fetches it again.
        if (loaded.isEmpty()) {
            loadSelfReport();
        }
        // The offset is the number of rows already held. For example, after two full pages it is
        // 40, with 20 more asked for.
        JPBKeApi.getInstance().dailyReports(userLectureId, lectureId, dateTimestamp, loaded.size(), PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserverNew<BaseRsp<List<UserDailyReport>>>() {
                    @Override
                    public void onSuccess(BaseRsp<List<UserDailyReport>> rsp) {
                        List<UserDailyReport> page = rsp.getData() == null ? new ArrayList<>() : rsp.getData();
                        // Builds a new list instead of adding to the one observers already hold.
                        List<UserDailyReport> all = new ArrayList<>(loaded);
                        all.addAll(page);
                        // With 20 rows there may be more, so paging goes on; with 13 rows paging
                        // stops.
                        hasMore = page.size() >= PAGE_SIZE;
                        // hasData reflects only the first page, so an empty later page does not
                        // hide rows already shown.
                        if (loaded.isEmpty()) {
                            hasData.setValue(!all.isEmpty());
                        }
                        list.setValue(all);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On error the list stays as it was, and the next loadNext asks for the
                        // same offset again.
                        loadError.setValue(e);
                    }

                    @Override
                    public void onFinish() {
                        loading = false;
                    }
                });
    }

    /**
     * Starts again from the first page.
     */
    public void refresh() {
        // A refresh asked for while a load is running is ignored, not queued.
        if (!loading) {
            hasMore = true;
            // Observers see null before the first page arrives again.
            list.setValue(null);
            loadNext();
        }
    }

    private void loadSelfReport() {
        JPBKeApi.getInstance().userDailyReport(userLectureId, lectureId, dateTimestamp)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserverNew<BaseRsp<UserDailyReport>>() {
                    @Override
                    public void onSuccess(BaseRsp<UserDailyReport> rsp) {
                        // Data may be null, and it is passed on as it is.
                        selfReport.setValue(rsp.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        selfReport.setValue(null);
                    }
                });
    }

    public boolean hasMore() {
        return hasMore;
    }

    public LiveData<List<UserDailyReport>> getList() {
        return list;
    }

    public LiveData<Boolean> getHasData() {
        return hasData;
    }

    public LiveData<UserDailyReport> getSelfReport() {
        return selfReport;
    }

    public LiveData<Throwable> getLoadError() {
        return loadError;
    }

    /**
     * Passes the three ids into the view model, because ViewModelProvider can only build it
     * through a factory.
     */
    public static class Factory implements ViewModelProvider.Factory {
        private final long userLectureId;
        private final long lectureId;
        private final long dateTimestamp;

        public Factory(long userLectureId, long lectureId, long dateTimestamp) {
            this.userLectureId = userLectureId;
            this.lectureId = lectureId;
            this.dateTimestamp = dateTimestamp;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            // Always builds this view model; cast throws if a different class is asked for.
            return modelClass.cast(new DailyReportListViewModel(userLectureId, lectureId, dateTimestamp));
        }
    }
}
