/*
 * Touches two singletons for their side effects, so the first screen that uses them does not pay
 * for creating them.
 */
package unnamed;

import android.app.Application;

/**
 * Warms what later screens read: the JSON mapper and the saved account.
 */
public class Preloader {

    public static void preload(Application application) {
        JsonMapper.getInstance();
        UserManager.getInstance().getCurrentUser();
    }
}
