/*
 * Keeps one boolean under privacy_agreed in the shared preferences. isAgreed reads false until
 * setAgreed stores a value, and apply writes it to disk in the background.
 */
package com.vallenix.android.module.account.privacy;

import unnamed.PreferenceManager;

/**
 * Whether the user has agreed to the privacy terms.
 */
public class PrivacyManager {

    private static final String KEY_AGREED = "privacy_agreed";

    public static boolean isAgreed() {
        return PreferenceManager.getInstance().getPreferences().getBoolean(KEY_AGREED, false);
    }

    public static void setAgreed(boolean agreed) {
        PreferenceManager.getInstance().getPreferences().edit().putBoolean(KEY_AGREED, agreed).apply();
    }
}
