// Stand-in for the app's Sensors-style event tracker over its outside analytics service: each event
// goes to Analytics.events and the log.
package unnamed;

import android.view.View;

import java.util.Map;

public class SensorsTracker {
    private static final SensorsTracker instance = new SensorsTracker();

    public static SensorsTracker getInstance() {
        return instance;
    }

    public void trackEvent(View view, String event, Map<String, ?> properties) {
        Analytics.record(event, properties);
    }

    public void trackClick(View view, String event) {
        Analytics.record(event, null);
    }
}
