/*
 * A single shared factory that hands each base URL and service interface to RetrofitClient's
 * shared instance, which builds the service.
 */
package unnamed;

/**
 * Creates the Retrofit services on the app's Retrofit client.
 */
public class ApiClient {

    private static final ApiClient instance = new ApiClient();

    public static ApiClient getInstance() {
        return instance;
    }

    public <T> T create(String baseUrl, Class<T> service) {
        return RetrofitClient.getInstance().create(baseUrl, service);
    }
}
