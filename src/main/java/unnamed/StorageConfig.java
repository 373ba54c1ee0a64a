/*
 * Singleton that gives the download root as a path string.
 */
package unnamed;

import java.io.File;

/**
 * Where downloads are kept: the app's external files, or null when that storage is not there.
 */
public class StorageConfig {

    private static final StorageConfig instance = new StorageConfig();

    public static StorageConfig getInstance() {
        return instance;
    }

    public String getDownloadRoot() {
        // getExternalFilesDir returns null when shared storage is unavailable, and it creates the
        // download folder when it returns one.
        File dir = AppRuntime.getInstance().getContext().getExternalFilesDir("download");
        return dir == null ? null : dir.getPath();
    }
}
