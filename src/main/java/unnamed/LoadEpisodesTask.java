/*
 * Asks the server for the episodes of a set of business ids under one lecture prefix, and hands
 * the map to overridable callbacks. call builds the request, runs it on the io scheduler and
 * delivers on the main thread through an ApiObserver. That observer's success and finish are
 * forwarded to this task's onSuccess and onFinish, which subclasses override to use the result.
 */
package unnamed;

import android.app.Activity;

import androidx.lifecycle.LifecycleOwner;

import com.vallenix.android.business.ke.data.Episode;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.ApiObserver;

import java.util.Arrays;
import java.util.HashMap;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Loads the course server's episodes of the given business objects (bizType 2: papers), keyed by
 * business id; onSuccess gets them, onFinish follows success or failure.
 */
public class LoadEpisodesTask {

    private final String kePrefix;
    private final int bizType;
    private final int[] bizIds;

    public LoadEpisodesTask(String kePrefix, int bizType, int[] bizIds) {
        this.kePrefix = kePrefix;
        this.bizType = bizType;
        this.bizIds = bizIds;
    }

    /**
     * Overridden by callers; receives a map that is never null, and empty when the response
     * carried no data.
     */
    protected void onSuccess(HashMap<Integer, Episode> result) {
    }

    public void onFinish() {
    }

    public void call(Activity activity) {
        // Joins the ids with commas and no spaces, e.g. {3, 17, 42} prints as "[3, 17, 42]" and
        // becomes "3,17,42"; an empty array gives an empty string.
        String ids = Arrays.toString(bizIds).replaceAll("[\\[\\] ]", "");
        // The activity is passed to the observer as lifecycle owner only when it is one; otherwise
        // the observer gets null.
        ApiClient.getInstance().create(HttpSettings.getBaseUrl(), Service.class)
                .getEpisodes(kePrefix, bizType, ids)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<BaseRsp<HashMap<Integer, Episode>>>(
                        activity instanceof LifecycleOwner ? (LifecycleOwner) activity : null) {
                    @Override
                    public void onSuccess(BaseRsp<HashMap<Integer, Episode>> rsp) {
                        LoadEpisodesTask.this.onSuccess(rsp.getData() == null ? new HashMap<>() : rsp.getData());
                    }

                    @Override
                    public void onFinish() {
                        LoadEpisodesTask.this.onFinish();
                    }
                });
    }

    /**
     * Retrofit service: kePrefix fills the path segment, and the two query parameters carry the
     * type and the comma-joined ids.
     */
    interface Service {
        @GET("/android/{kePrefix}/episodes/biz")
        Observable<BaseRsp<HashMap<Integer, Episode>>> getEpisodes(@Path("kePrefix") String kePrefix,
                @Query("bizType") int bizType, @Query("bizIds") String bizIds);
    }
}
