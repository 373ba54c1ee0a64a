// Stand-in for the app's crash-report wrapper (its outside crash service cannot be had here): keeps
// the user data and app name that crash reports would carry.
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CrashReporter {
    private static final CrashReporter instance = new CrashReporter();
    public static final Map<String, String> userData = new ConcurrentHashMap<>();
    public volatile String appName;

    public static CrashReporter getInstance() {
        return instance;
    }

    public static void putUserData(String key, String value) {
        userData.put(key, value);
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }
}
