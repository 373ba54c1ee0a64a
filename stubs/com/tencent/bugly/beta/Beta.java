// Stand-in for Bugly's upgrade and hot-patch entry (crashreport_upgrade, not usable here): keeps the
// settings; no upgrade is checked and no patch is fetched, so the listener is never called.
package com.tencent.bugly.beta;

import android.app.Activity;
import android.util.Log;

import com.tencent.bugly.beta.interfaces.BetaPatchListener;

import java.util.ArrayList;
import java.util.List;

public class Beta {
    public static long upgradeCheckPeriod;
    public static List<Class<? extends Activity>> canShowUpgradeActs = new ArrayList<>();
    public static BetaPatchListener betaPatchListener;
    public static Object applicationLike;

    public static void installTinker(Object applicationLike) {
        Beta.applicationLike = applicationLike;
        Log.i("Beta", "installTinker " + applicationLike.getClass().getName());
    }
}
