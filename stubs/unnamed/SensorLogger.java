// Stand-in for the app's Sensors analytics setup (its outside reporting server cannot be had here):
// keeps the server, channel and login state it is given and logs them; nothing is sent.
package unnamed;

import android.app.Application;
import android.util.Log;

public class SensorLogger {
    public static volatile String serverUrl;
    public static volatile String appName;
    public static volatile boolean privacyAgreed;
    public static volatile boolean started;
    public static volatile boolean loggedIn;
    public static volatile int userId;
    public static volatile String channel;

    public static void init(Application application, String serverUrl, String appName, boolean debug,
                            boolean privacyAgreed) {
        SensorLogger.serverUrl = serverUrl;
        SensorLogger.appName = appName;
        SensorLogger.privacyAgreed = privacyAgreed;
        Log.i("SensorLogger", "init " + serverUrl + " " + appName + " privacy=" + privacyAgreed);
    }

    public static void start() {
        started = true;
        Log.i("SensorLogger", "start user=" + userId + " loggedIn=" + loggedIn + " channel=" + channel);
    }

    public static void setLoggedIn(boolean loggedIn) {
        SensorLogger.loggedIn = loggedIn;
    }

    public static void setUserId(int userId) {
        SensorLogger.userId = userId;
    }

    public static void setChannel(String channel) {
        SensorLogger.channel = channel;
    }
}
