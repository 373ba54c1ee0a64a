/*
 * Builds one shared OkHttpClient on first use and lets the current listener configure it. It drops
 * the client whenever the listener changes, so the next request builds a fresh one.
 */
package unnamed;

import com.vallenix.android.network.exception.HttpStatusException;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * Holds the app's one OkHttpClient, built once and configured by the listener.
 */
public class HttpClientManager {

    private static final HttpClientManager instance = new HttpClientManager();

    private HttpClientListener listener;
    private OkHttpClient client;

    public static HttpClientManager getInstance() {
        return instance;
    }

    public synchronized void setListener(HttpClientListener listener) {
        this.listener = listener;
        // Clearing the client makes getClient rebuild with the new listener's settings; a client
        // already handed out keeps the old ones.
        this.client = null;
    }

    public HttpClientListener getListener() {
        return listener;
    }

    public synchronized OkHttpClient getClient() {
        if (client == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // Without a listener the client has OkHttp's defaults.
            if (listener != null) {
                listener.configureClient(builder);
            }
            client = builder.build();
        }
        return client;
    }

    /**
     * What the app decides for every request the HTTP layer makes.
     */
    public interface HttpClientListener {
        @Deprecated
        void configureClient(OkHttpClient.Builder builder);

        /**
         * Returning true makes the interceptor close the response and fail the request.
         */
        boolean handleForceLogout(Response response);

        /**
         * Decides per full URL string whether appendCommonParams rewrites it.
         */
        boolean needCommonParams(String url);

        List<Cookie> getCookies();

        void saveCookies(List<Cookie> cookies);

        String appendCommonParams(String url);

        String getCacheDir();

        void onResponse(ApiRequest request, Response resp, Object extra);

        boolean isNetworkConnected();

        boolean onStatusCode(int statusCode, Throwable cause);

        void onLoginExpired();

        void execute(Runnable task);

        /**
         * Called with each non-success HTTP status before that exception is thrown.
         */
        boolean onHttpStatusException(HttpStatusException e);
    }
}
