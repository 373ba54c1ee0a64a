/*
 * Writes the reason, prefixed with "logout: ", to the info log under the tag Login.
 */
package com.vallenix.android.module.account.login;

import android.util.Log;

/**
 * Records why a session ended.
 */
public class LoginUtils {

    public static void logLogout(String reason) {
        Log.i("Login", "logout: " + reason);
    }
}
