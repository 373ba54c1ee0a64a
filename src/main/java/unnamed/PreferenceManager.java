/*
 * Holds the app-wide shared preferences file named app, opened on first use or when init is called
 * early.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's shared preferences.
 */
public class PreferenceManager {

    private static final PreferenceManager instance = new PreferenceManager();

    private SharedPreferences preferences;

    public static PreferenceManager getInstance() {
        return instance;
    }

    public synchronized void init() {
        preferences = AppRuntime.getInstance().getContext().getSharedPreferences("app", Context.MODE_PRIVATE);
    }

    /**
     * Lazy opening under the same lock as init means callers on any thread get the one opened
     * instance.
     */
    public synchronized SharedPreferences getPreferences() {
        if (preferences == null) {
            init();
        }
        return preferences;
    }
}
