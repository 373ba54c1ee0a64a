// Stand-in for the app's click tracker over its outside analytics service: each click event goes to
// Analytics.events and the log.
package unnamed;

import android.view.View;

import java.util.Map;

public class ClickTracker {
    private static final ClickTracker instance = new ClickTracker();

    public static ClickTracker getInstance() {
        return instance;
    }

    public void trackClick(View view, String event) {
        Analytics.record(event, null);
    }

    public void track(View view, String event) {
        Analytics.record(event, null);
    }

    public void trackClickWithParams(View view, String event, Map<String, ?> params) {
        Analytics.record(event, params);
    }
}
