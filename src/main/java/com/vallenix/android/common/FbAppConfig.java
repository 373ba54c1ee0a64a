/*
 * Singleton answering build identity questions; every answer except the version is a fixed value
 * in code.
 */
package com.vallenix.android.common;

import android.content.Context;
import android.content.pm.PackageManager;

import unnamed.AppRuntime;

/**
 * The build's identity: app name, channel, version, and which servers it talks to.
 */
public class FbAppConfig {

    public enum ServerType {
        ONLINE, TEST, DEV
    }

    private static final FbAppConfig instance = new FbAppConfig();

    public static FbAppConfig getInstance() {
        return instance;
    }

    public ServerType getServerType() {
        // Always ONLINE, so isTestEnv always returns false.
        return ServerType.ONLINE;
    }

    public boolean isTestEnv() {
        return getServerType() != ServerType.ONLINE;
    }

    public String getChannel() {
        return "official";
    }

    public String getAppName() {
        return "yixue";
    }

    public String getVersionName() {
        // Reads versionName of the installed package through the context held by AppRuntime; an
        // empty string comes back if the package is not found.
        Context context = AppRuntime.getInstance().getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public String getAppVersion() {
        // Same value as getVersionName.
        return getVersionName();
    }
}
