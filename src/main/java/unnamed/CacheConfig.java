/*
 * createCache always returns null, so the shared NO_CACHE instance supplies no Cache object.
 */
package unnamed;

import okhttp3.Cache;

/**
 * The HTTP cache the Retrofit client uses; NO_CACHE has none.
 */
public class CacheConfig {

    public static final CacheConfig NO_CACHE = new CacheConfig();

    public Cache createCache() {
        return null;
    }
}
