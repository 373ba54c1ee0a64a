/*
 * Holds whether the running app is debuggable, read once from the application info flags in init;
 * getInstance returns null until init has run.
 */
package com.vallenix.android.uni;

import android.content.pm.ApplicationInfo;

import unnamed.AppRuntime;

/**
 * Settings of this build of the app.
 */
public class AppConfig {

    private static AppConfig instance;

    private boolean debug;

    public static void init() {
        instance = new AppConfig();
        instance.debug = (AppRuntime.getInstance().getContext().getApplicationInfo().flags
                & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static AppConfig getInstance() {
        return instance;
    }

    public boolean isDebug() {
        return debug;
    }
}
