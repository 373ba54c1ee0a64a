/*
 * A single shared instance sends a bare Intent, carrying only the action, through
 * LocalBroadcastManager, so only receivers registered in this process for that action get it.
 */
package unnamed;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Sends the app's local broadcasts.
 */
public class BroadcastHelper {

    private static final BroadcastHelper instance = new BroadcastHelper();

    public static BroadcastHelper getInstance() {
        return instance;
    }

    public void broadcast(String action) {
        LocalBroadcastManager.getInstance(AppRuntime.getInstance().getContext()).sendBroadcast(new Intent(action));
    }
}
