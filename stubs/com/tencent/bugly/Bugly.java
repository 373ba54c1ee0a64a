// Stand-in for the Bugly SDK entry (com.tencent.bugly:crashreport_upgrade reports to Bugly's own
// servers from init): keeps the settings it is given and logs them; nothing is sent.
package com.tencent.bugly;

import android.content.Context;
import android.util.Log;

public class Bugly {
    public static String appId;
    public static boolean isDebug;
    public static boolean isDevelopmentDevice;
    public static BuglyStrategy strategy;

    public static synchronized void init(Context context, String appId, boolean isDebug, BuglyStrategy strategy) {
        Bugly.appId = appId;
        Bugly.isDebug = isDebug;
        Bugly.strategy = strategy;
        // Unlike the SDK, no crash handler is installed here, so uncaught crashes go unreported.
        Log.i("Bugly", "init " + appId + " debug=" + isDebug + " channel=" + strategy.getAppChannel()
                + " version=" + strategy.getAppVersion());
    }

    public static void setIsDevelopmentDevice(Context context, boolean isDevelopmentDevice) {
        Bugly.isDevelopmentDevice = isDevelopmentDevice;
    }
}
