/*
 * Holds one process-wide Retrofit and makes service proxies from it for any base URL. The Builder
 * joins a caller's OkHttpClient with a cache from CacheConfig, the default base URL and the
 * converter from ApiServiceConfig, and the RxJava2 call adapter. init must store the built client
 * before getInstance is used; until then getInstance returns null.
 */
package unnamed;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * The app's Retrofit: the shared client with its cache, the JSON converter and RxJava calls.
 */
public class RetrofitClient {

    private static RetrofitClient instance;

    private final Retrofit retrofit;

    private RetrofitClient(Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    public static void init(RetrofitClient client) {
        instance = client;
    }

    public static RetrofitClient getInstance() {
        return instance;
    }

    /**
     * Each call derives a new Retrofit from the stored one with only the base URL replaced, so
     * client, converter and call adapter are shared and the stored instance is left unchanged.
     */
    public <T> T create(String baseUrl, Class<T> service) {
        return retrofit.newBuilder().baseUrl(baseUrl).build().create(service);
    }

    public static class Builder {
        /**
         * Stays CacheConfig.NO_CACHE when cache is never called. client and serviceConfig have no
         * default and must be set before build.
         */
        private CacheConfig cache = CacheConfig.NO_CACHE;
        private OkHttpClient client;
        private ApiServiceConfig serviceConfig;

        public Builder cache(CacheConfig cache) {
            this.cache = cache;
            return this;
        }

        public Builder client(OkHttpClient client) {
            this.client = client;
            return this;
        }

        public Builder serviceConfig(ApiServiceConfig serviceConfig) {
            this.serviceConfig = serviceConfig;
            return this;
        }

        public RetrofitClient build() {
            // The cache is set on a builder copied from the given client, which leaves the
            // caller's client unchanged.
            OkHttpClient.Builder clientBuilder = client.newBuilder();
            clientBuilder.cache(cache.createCache());
            return new RetrofitClient(new Retrofit.Builder()
                    .baseUrl(serviceConfig.baseUrl)
                    .client(clientBuilder.build())
                    .addConverterFactory(serviceConfig.converterFactory)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build());
        }
    }
}
