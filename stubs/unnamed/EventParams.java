// Stand-in for the app's event builder over its outside analytics service: collects an event's
// params, then logEvent/log hands the event to Analytics.events and the log.
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public class EventParams {
    private final Map<String, Object> params = new LinkedHashMap<>();

    public static EventParams create() {
        return new EventParams();
    }

    public EventParams put(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public EventParams putString(String key, String value) {
        return put(key, value);
    }

    public EventParams putNumber(String key, Number value) {
        return put(key, value);
    }

    public EventParams putTime(String key, long timeMillis) {
        return put(key, new Date(timeMillis));
    }

    public EventParams addParam(String key, Object value) {
        return put(key, value);
    }

    /** The intent's extras, each as a param. */
    public EventParams putIntentParams(Intent intent) {
        return intent == null ? this : addExtras(intent.getExtras());
    }

    public EventParams addExtras(Bundle extras) {
        if (extras != null) {
            for (String key : extras.keySet()) {
                put(key, extras.get(key));
            }
        }
        return this;
    }

    /** The global params (GlobalLogParams) every event carries. */
    public EventParams addCommonParams() {
        synchronized (GlobalLogParams.params) {
            params.putAll(GlobalLogParams.params);
        }
        return this;
    }

    public void logEvent(String event) {
        Analytics.record(event, params);
    }

    public void log(String event) {
        Analytics.record(event, params);
    }
}
