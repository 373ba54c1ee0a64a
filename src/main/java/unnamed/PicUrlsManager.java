/*
 * Caches the picture urls fetched by a synchronous Retrofit call. The cached copy is returned
 * unless it is missing or force is set.
 */
package unnamed;

import com.vallenix.android.business.common.api.PicUrlsApi;

import java.io.IOException;

/**
 * The user's picture urls, loaded once and again when forced. Blocks: call it off the main thread.
 */
public class PicUrlsManager {

    private static final PicUrlsManager instance = new PicUrlsManager();

    private PicUrlsApi.PicUrls picUrls;

    public static PicUrlsManager getInstance() {
        return instance;
    }

    /**
     * synchronized makes concurrent callers wait, so an unforced caller after a fetch gets its
     * result. A failed fetch throws IOException and leaves the cached value as it was.
     */
    public synchronized PicUrlsApi.PicUrls loadPicUrls(boolean force) throws IOException {
        if (force || picUrls == null) {
            picUrls = ApiClient.getInstance().create(HttpSettings.getBaseUrl(), PicUrlsApi.class)
                    .picUrls().execute().body().getData();
        }
        return picUrls;
    }
}
