/*
 * Fetches the jam-analysis list on the io scheduler, delivers it on the main thread and caches it
 * together with the user it was loaded for. A cached load for the same user calls back at once, on
 * the caller's thread, without a request.
 */
package unnamed;

import androidx.lifecycle.LifecycleOwner;

import com.vallenix.android.gwy.mkjxk.ApiJamAnalysis;
import com.vallenix.android.gwy.mkjxk.data.JamAnalysis;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.ApiObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the user's jam analyses and keeps the last list loaded for that user, which a load with
 * useCache answers without a request.
 */
public class JamAnalysisLoader {

    private static final JamAnalysisLoader instance = new JamAnalysisLoader();

    private List<JamAnalysis> analyses;
    /**
     * Starts at 0 but cannot match while analyses is still null.
     */
    private int userId;

    public static JamAnalysisLoader getInstance() {
        return instance;
    }

    public void load(boolean useCache, LifecycleOwner owner, Callback callback) {
        // The id is taken before the request, so a list that arrives after users switch is tagged
        // with the user who asked for it.
        int currentUserId = UserManager.getInstance().getUserId();
        if (useCache && analyses != null && userId == currentUserId) {
            callback.onLoaded(analyses);
            return;
        }
        ApiJamAnalysis.create().jamAnalysisList()
                .subscribeOn(IoScheduler.io())
                .observeOn(MainThreadScheduler.mainThread())
                .subscribe(new ApiObserver<BaseRsp<List<JamAnalysis>>>(owner) {
                    @Override
                    public void onSuccess(BaseRsp<List<JamAnalysis>> rsp) {
                        // Null data is stored as an empty list, so a later cached load still hits.
                        analyses = rsp.getData() != null ? rsp.getData() : new ArrayList<>();
                        userId = currentUserId;
                        callback.onLoaded(analyses);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure leaves any earlier cache untouched and reports only onFailed.
                        super.onError(e);
                        callback.onFailed();
                    }
                });
    }

    public interface Callback {
        void onLoaded(List<JamAnalysis> items);

        void onFailed();
    }
}
