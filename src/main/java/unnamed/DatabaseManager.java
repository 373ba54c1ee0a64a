/*
 * Keeps the Application handed to init in a static field. getApplication returns null until init
 * has run.
 */
package unnamed;

import android.app.Application;

/**
 * Where the app's databases live.
 */
public class DatabaseManager {

    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }
}
