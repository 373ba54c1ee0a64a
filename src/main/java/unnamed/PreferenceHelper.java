/*
 * Reads and writes single boolean or long values in a shared preferences file picked by name,
 * opening it through the app context on each call.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values in the named shared preferences.
 */
public class PreferenceHelper {

    private static SharedPreferences prefs(String name) {
        return AppRuntime.getInstance().getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static boolean get(String name, String key, boolean defValue) {
        return prefs(name).getBoolean(key, defValue);
    }

    /**
     * The overload is chosen by the default's type: get(name, key, 0) widens the int to long and
     * reads a long.
     */
    public static long get(String name, String key, long defValue) {
        return prefs(name).getLong(key, defValue);
    }

    public static void put(String name, String key, boolean value) {
        // apply updates the in-memory values at once and writes to disk in the background.
        prefs(name).edit().putBoolean(key, value).apply();
    }

    public static void put(String name, String key, long value) {
        prefs(name).edit().putLong(key, value).apply();
    }
}
