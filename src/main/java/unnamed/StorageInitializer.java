/*
 * Creates the app's internal cache and files folders at startup. mkdirs leaves an existing folder
 * unchanged.
 */
package unnamed;

import android.app.Application;

/**
 * Makes the app's file folders.
 */
public class StorageInitializer {

    public static void init(Application application) {
        application.getCacheDir().mkdirs();
        application.getFilesDir().mkdirs();
    }
}
