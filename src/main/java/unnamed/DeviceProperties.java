/*
 * Saves a device property as a string in shared preferences. "device." is put before its key, so
 * "width" is stored as "device.width".
 */
package unnamed;

/**
 * Properties of the device's screen and hardware, kept for later reports.
 */
public class DeviceProperties {

    public static void put(String key, String value) {
        PreferenceManager.getInstance().getPreferences().edit().putString("device." + key, value).apply();
    }
}
