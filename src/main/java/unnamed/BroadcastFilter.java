/*
 * Extends IntentFilter so that each action also remembers the FbFragment meant to get it;
 * addAction registers the action with the filter and records it in the map in one step, and
 * getReceiver looks it up.
 */
package unnamed;

import android.content.IntentFilter;

import com.vallenix.android.common.fragment.FbFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * The local broadcast actions a fragment listens to, each with the fragment that receives it.
 */
public class BroadcastFilter extends IntentFilter {

    private final Map<String, FbFragment> receivers = new HashMap<>();

    /**
     * Returns this so calls can be chained; adding the same action again replaces its receiver in
     * the map.
     */
    public BroadcastFilter addAction(String action, FbFragment receiver) {
        addAction(action);
        receivers.put(action, receiver);
        return this;
    }

    public FbFragment getReceiver(String action) {
        return receivers.get(action);
    }
}
