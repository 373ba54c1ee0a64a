/*
 * A CacheConfig whose createCache builds an OkHttp disk cache in dir, limited to maxBytes. Each
 * call makes a new Cache object.
 */
package unnamed;

import java.io.File;

import okhttp3.Cache;

public class DiskCache extends CacheConfig {

    private final File dir;
    private final long maxBytes;

    public DiskCache(File dir, long maxBytes) {
        this.dir = dir;
        this.maxBytes = maxBytes;
    }

    @Override
    public Cache createCache() {
        return new Cache(dir, maxBytes);
    }
}
