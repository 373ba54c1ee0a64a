/*
 * Installs a cookie jar and an interceptor on an OkHttp builder, both deferring to the listener.
 * Cookies are loaded and saved through the listener, and each request may get common parameters
 * and a server override. Responses are checked for forced logout and error status before they
 * reach the caller.
 */
package unnamed;

import com.vallenix.android.network.exception.HttpStatusException;

import java.io.IOException;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Joins the listener to the client: the stand-in server setting, the common query, cookies, forced
 * logout and status handling.
 */
public class HttpClientConfigurer {

    public static void configure(HttpClientManager.HttpClientListener listener, OkHttpClient.Builder builder) {
        // The URL is ignored, so the same cookies go to every host.
        builder.cookieJar(new CookieJar() {
            @Override
            public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                listener.saveCookies(cookies);
            }

            @Override
            public List<Cookie> loadForRequest(HttpUrl url) {
                return listener.getCookies();
            }
        });
        builder.addInterceptor(chain -> {
            Request request = chain.request();
            String url = request.url().toString();
            if (listener.needCommonParams(url)) {
                url = listener.appendCommonParams(url);
            }
            // HttpUrl.get throws on a malformed URL, including one the listener produced.
            HttpUrl httpUrl = HttpUrl.get(url);
            HttpUrl server = HttpSettings.getServerOverride();
            if (server != null) {
                httpUrl = httpUrl.newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build();
            }
            Response response = chain.proceed(request.newBuilder().url(httpUrl).build());
            // Forced logout is checked before the status, so it wins even on an error response.
            // The response is closed before the IOException is thrown.
            if (listener.handleForceLogout(response)) {
                response.close();
                throw new IOException("forced logout");
            }
            if (!response.isSuccessful()) {
                HttpStatusException e = new HttpStatusException(response.code(), response.message());
                // The response is closed before the listener runs, and the exception is thrown
                // whatever the listener returns.
                response.close();
                listener.onHttpStatusException(e);
                throw e;
            }
            return response;
        });
    }
}
