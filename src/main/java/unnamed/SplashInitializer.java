/*
 * Called with the application at startup. init has an empty body, so calling it has no effect.
 */
package unnamed;

import android.app.Application;

/**
 * Prepares the launch screen before the app's own start; this build has nothing to prepare.
 */
public class SplashInitializer {

    public static void init(Application application) {
    }
}
