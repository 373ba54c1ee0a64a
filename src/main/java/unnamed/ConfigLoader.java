/*
 * A single shared instance whose load asks the LearnTimer bound to the app's Application to load
 * its configuration.
 */
package unnamed;

import com.vallenix.android.yiliao.home.learn_time.LearnTimer;

/**
 * Loads the learn-time settings the server gives this app.
 */
public class ConfigLoader {

    private static final ConfigLoader instance = new ConfigLoader();

    public static ConfigLoader getInstance() {
        return instance;
    }

    public void load() {
        LearnTimer.getInstance(AppRuntime.getInstance().application).loadConfig();
    }
}
