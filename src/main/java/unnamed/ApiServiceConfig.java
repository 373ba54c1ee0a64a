/*
 * Holds a base URL and a Retrofit converter factory, filled in through a chainable Builder.
 */
package unnamed;

import retrofit2.Converter;

/**
 * The base URL and the JSON converter of the API services.
 */
public class ApiServiceConfig {

    public String baseUrl;
    public Converter.Factory converterFactory;

    public static class Builder {
        private final ApiServiceConfig config = new ApiServiceConfig();

        public Builder converterFactory(Converter.Factory converterFactory) {
            config.converterFactory = converterFactory;
            return this;
        }

        public Builder baseUrl(String baseUrl) {
            config.baseUrl = baseUrl;
            return this;
        }

        /**
         * Returns the same instance every time, so setters called after build still change a
         * config that was already handed out.
         */
        public ApiServiceConfig build() {
            return config;
        }
    }
}
