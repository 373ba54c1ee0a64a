/*
 * Routes local broadcasts to handlers by action through one BroadcastReceiver. add records an
 * action and its handler, register builds the intent filter from the actions added so far and
 * registers it with LocalBroadcastManager, and unregister removes it. Both calls go through the
 * manager for the given context.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The local broadcasts a screen listens to, each with who handles it, while registered.
 */
public class ReceiverFilter {

    private final Map<String, Receiver> receivers = new HashMap<>();
    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Dispatch is by the intent's action, and an action with no handler is ignored.
            Receiver receiver = receivers.get(intent.getAction());
            if (receiver != null) {
                receiver.onBroadcast(intent);
            }
        }
    };

    public ReceiverFilter add(String action, Receiver receiver) {
        // A second add for the same action replaces the first handler. Actions added after
        // register are not received until register is called again.
        receivers.put(action, receiver);
        return this;
    }

    public void register(Context context) {
        IntentFilter filter = new IntentFilter();
        for (String action : receivers.keySet()) {
            filter.addAction(action);
        }
        LocalBroadcastManager.getInstance(context).registerReceiver(broadcastReceiver, filter);
    }

    public void unregister(Context context) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(broadcastReceiver);
    }

    public interface Receiver {
        void onBroadcast(Intent intent);
    }
}
