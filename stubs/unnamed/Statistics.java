// Stand-in for the app's statistics wrapper over its outside analytics service: each event goes to
// Analytics.events and the log.
package unnamed;

import android.content.Context;
import android.view.View;

import java.util.Map;

public class Statistics {
    private static final Statistics instance = new Statistics();

    public static Statistics getInstance() {
        return instance;
    }

    public void onEvent(View view, String event, Map<String, ?> params) {
        Analytics.record(event, params);
    }

    public void logEvent(Context context, String event) {
        Analytics.record(event, null);
    }

    public void logEventWithParams(Context context, String event, Map<String, ?> params) {
        Analytics.record(event, params);
    }
}
