// Stand-in for the app's wrapper of the outside social-share SDK (not to be had here): init only
// marks it ready and logs; no share platform is registered.
package com.vallenix.android.base.util;

import android.util.Log;

public class Share {
    private static final Share instance = new Share();
    public volatile boolean initialized;

    public static Share getInstance() {
        return instance;
    }

    public void init() {
        initialized = true;
        Log.i("Share", "init: no share platform here");
    }
}
