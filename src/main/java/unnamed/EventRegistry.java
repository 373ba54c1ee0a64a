package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

/**
 * The local-broadcast actions a page listens to, each with its handler.
 */
public class EventRegistry {

    private final Map<String, Consumer<Intent>> handlers = new LinkedHashMap<>();
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Consumer<Intent> handler = handlers.get(intent.getAction());
            if (handler != null) {
                handler.accept(intent);
            }
        }
    };

    public EventRegistry add(String action, Consumer<Intent> handler) {
        handlers.put(action, handler);
        return this;
    }

    public void register(Context context) {
        if (handlers.isEmpty()) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        for (String action : handlers.keySet()) {
            filter.addAction(action);
        }
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
    }

    public void unregister(Context context) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }
}
