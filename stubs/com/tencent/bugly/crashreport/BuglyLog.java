// Stand-in for Bugly's BuglyLog (not usable here, see Bugly): writes to the Android log only.
package com.tencent.bugly.crashreport;

import android.util.Log;

public class BuglyLog {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
