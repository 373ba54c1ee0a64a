/*
 * Supplies the API base URL, tells app URLs from external ones by host, and reads the optional
 * server override from a system property.
 */
package unnamed;

import okhttp3.HttpUrl;

/**
 * The API's base URL and which URLs belong to the app's own servers. The system property
 * "api.server" (for example http://127.0.0.1:8080) points every API request at that server
 * instead; without it the URLs stay as the code names them.
 */
public class HttpSettings {

    public static final String SERVER_PROPERTY = "api.server";

    public static String getBaseUrl() {
        return ApiScheme.prefix() + "api.service.example/";
    }

    /**
     * The app's servers all sit under the "example" domain.
     */
    public static boolean isExternalUrl(String url) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        // A URL that does not parse counts as external. A bare host named example also counts as
        // external, because it lacks the leading dot.
        return httpUrl == null || !httpUrl.host().endsWith(".example");
    }

    /**
     * The server that stands in for every API host, or null.
     */
    public static HttpUrl getServerOverride() {
        // Read on each call, so setting the property at runtime affects later requests. An
        // unparseable value gives null, meaning no override.
        String server = System.getProperty(SERVER_PROPERTY);
        return server == null || server.isEmpty() ? null : HttpUrl.parse(server);
    }
}
