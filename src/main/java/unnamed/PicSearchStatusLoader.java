/*
 * Fetches the picture-search switch for a course set and course on an IO thread, and hands the
 * data of a successful response to the callback on the main thread. The singleton keeps no state,
 * so loads for different fragments do not interfere.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import com.vallenix.android.module.ti.model.SearchStatus;
import com.vallenix.android.module.ti.net.Api;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.ApiObserver;

/**
 * Asks the server whether picture search is open for a course; the answer comes while the
 * fragment lives.
 */
public class PicSearchStatusLoader {

    private static final PicSearchStatusLoader instance = new PicSearchStatusLoader();

    public static PicSearchStatusLoader getInstance() {
        return instance;
    }

    /**
     * The API takes the course before the course set, the reverse of this method's parameters.
     * Only onSuccess is overridden, so the callback is not called when the request fails, and
     * failures are left to ApiObserver.
     */
    public void load(Fragment fragment, String courseSet, String tiCourse, Callback callback) {
        Api.getInstance().getPicSearchStatus(tiCourse, courseSet)
                .subscribeOn(IoScheduler.io())
                .observeOn(MainThreadScheduler.mainThread())
                .subscribe(new ApiObserver<BaseRsp<SearchStatus>>(fragment) {
                    @Override
                    public void onSuccess(BaseRsp<SearchStatus> rsp) {
                        callback.onResult(rsp.getData());
                    }
                });
    }

    public interface Callback {
        void onResult(SearchStatus searchStatus);
    }
}
