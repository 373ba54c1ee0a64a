// Stand-in for Bugly's CrashReport (not usable here, see Bugly): keeps the caught exceptions and the
// user id in memory and logs them; nothing is uploaded.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

import com.tencent.bugly.BuglyStrategy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CrashReport {
    public static final List<Throwable> caughtExceptions = Collections.synchronizedList(new ArrayList<>());
    public static volatile String userId;

    public static void postCatchedException(Throwable thr) {
        caughtExceptions.add(thr);
        Log.w("CrashReport", "caught exception, user " + userId, thr);
    }

    public static void setUserId(String userId) {
        CrashReport.userId = userId;
    }

    public static class UserStrategy extends BuglyStrategy {
        public UserStrategy(Context context) {
        }
    }
}
