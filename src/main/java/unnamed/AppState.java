/*
 * A singleton that answers whether paused downloads may continue, based on the active network and
 * a stored user preference.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * What the app's state allows: downloads go on over wifi, or over mobile data once the user allowed it.
 */
public class AppState {

    private static final AppState instance = new AppState();

    public static AppState getInstance() {
        return instance;
    }

    public boolean canResumeDownloads() {
        NetworkInfo network = ((ConnectivityManager) AppRuntime.getInstance().getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // && binds tighter than ||, so either a connected wifi network or the download_over_mobile
        // preference (default false) returns true on its own.
        return network != null && network.isConnected() && network.getType() == ConnectivityManager.TYPE_WIFI
                || PreferenceManager.getInstance().getPreferences().getBoolean("download_over_mobile", false);
    }
}
