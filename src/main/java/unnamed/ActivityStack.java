/*
 * A shared list of live activities kept in push order, with the last one pushed counted as the
 * top. Every method locks the instance, so pushes, removals and reads from different threads don't
 * interleave.
 */
package unnamed;

import com.vallenix.android.common.activity.FbActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's activities that are alive, the newest on top.
 */
public class ActivityStack {

    private static final ActivityStack instance = new ActivityStack();

    private final List<FbActivity> activities = new ArrayList<>();

    public static ActivityStack getInstance() {
        return instance;
    }

    public synchronized void push(FbActivity activity) {
        activities.add(activity);
    }

    public synchronized void remove(FbActivity activity) {
        activities.remove(activity);
    }

    public synchronized FbActivity getTopActivity() {
        // Null when nothing has been pushed or everything has been removed again.
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }
}
