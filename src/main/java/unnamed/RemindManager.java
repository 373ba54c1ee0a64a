/*
 * Asks the server for the unread message count and hands it to a callback. A shared singleton
 * builds the Retrofit service for Api on each fetch, runs the request on the IO scheduler and
 * switches to the main thread before the callback runs.
 */
package unnamed;

import androidx.arch.core.util.Function;

import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.ApiObserver;

import io.reactivex.Observable;
import retrofit2.http.GET;

/**
 * The count of unread messages that the message entry's dot tells of.
 */
public class RemindManager {

    private static final RemindManager instance = new RemindManager();

    public static RemindManager getInstance() {
        return instance;
    }

    /**
     * Retrofit service whose unread_count call returns the count inside the server's response
     * envelope.
     */
    public interface Api {
        @GET("/android/message/unread_count")
        Observable<BaseRsp<Integer>> unreadCount();
    }

    /**
     * Hands the count to the callback on the main thread; a failed request hands nothing.
     */
    public void fetchRemindCount(Function<Integer, Boolean> callback) {
        ApiClient.getInstance().create(HttpSettings.getBaseUrl(), Api.class).unreadCount()
                .subscribeOn(IoScheduler.io())
                .observeOn(MainThreadScheduler.mainThread())
                .subscribe(new ApiObserver<BaseRsp<Integer>>() {
                    @Override
                    public void onSuccess(BaseRsp<Integer> rsp) {
                        // A successful response without a count is handed on as 0. The callback's
                        // Boolean result is ignored.
                        callback.apply(rsp.getData() == null ? 0 : rsp.getData());
                    }
                });
    }
}
