// Stand-in for the app's event tracker over its outside analytics service: each event, by id or by
// name, goes to Analytics.events and the log.
package unnamed;

import android.view.View;

import java.util.Map;

public class EventTracker {
    private static final EventTracker instance = new EventTracker();

    public static EventTracker getInstance() {
        return instance;
    }

    public static void track(long eventId, Object... keyValues) {
        Analytics.logEvent(eventId, keyValues);
    }

    public void track(View view, String event, Map<String, ?> params) {
        Analytics.record(event, params);
    }
}
