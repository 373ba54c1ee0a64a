package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Creates the Retrofit services, one per base URL and service class.
 */
public class ApiClient {

    private static final ApiClient instance = new ApiClient();

    private final Map<String, Object> services = new HashMap<>();

    public static ApiClient getInstance() {
        return instance;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T create(String baseUrl, Class<T> service) {
        String key = baseUrl + "#" + service.getName();
        Object api = services.get(key);
        if (api == null) {
            api = RetrofitClient.getInstance().create(baseUrl, service);
            services.put(key, api);
        }
        return (T) api;
    }
}
