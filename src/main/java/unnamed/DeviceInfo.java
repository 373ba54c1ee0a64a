/*
 * Reports the SDK level, a random device id kept in shared preferences, and the platform's
 * ANDROID_ID, all through one shared instance.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;

import java.util.UUID;

/**
 * This device's platform version and ids; the device id is made once and kept.
 */
public class DeviceInfo {

    private static final DeviceInfo instance = new DeviceInfo();

    public static DeviceInfo getInstance() {
        return instance;
    }

    public int getPlatformVersion() {
        // The SDK_INT of the running platform, for example 29 on Android 10.
        return Build.VERSION.SDK_INT;
    }

    public String getDeviceId() {
        SharedPreferences preferences = PreferenceManager.getInstance().getPreferences();
        // Read under "device_id"; it is null only until the first call has stored one.
        String deviceId = preferences.getString("device_id", null);
        if (deviceId == null) {
            // The first call makes a random UUID and saves it, and later calls return that same
            // value. If the preferences are cleared, a new id is made.
            deviceId = UUID.randomUUID().toString();
            // apply writes in the background, but the returned value is already in memory for the
            // next read.
            preferences.edit().putString("device_id", deviceId).apply();
        }
        return deviceId;
    }

    public String getAndroidId() {
        // Read from Settings.Secure through the application context's ContentResolver.
        return Settings.Secure.getString(AppRuntime.getInstance().getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }
}
