// Stand-in for the app's analytics wrapper over its outside event-reporting service, which cannot be
// had here: every event that the analytics stand-ins report is kept in memory, in order, and logged.
// Nothing is sent.
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.util.Pair;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Analytics {
    /** Every event reported, oldest first: its name (or numeric id) and its params. */
    public static final List<Pair<String, Map<String, Object>>> events =
            Collections.synchronizedList(new ArrayList<>());

    private static final Analytics instance = new Analytics();

    public static Analytics getInstance() {
        return instance;
    }

    public void init(Application application) {
        Log.i("Analytics", "init " + application.getPackageName());
    }

    public void logEvent(Context context, String event) {
        record(event, null);
    }

    public void logEvent(View view, String event, Map<String, ?> params) {
        record(event, params);
    }

    public void logFlickEntry(Activity activity, String event) {
        record(event, null);
    }

    public static void logEvent(long eventId, Object... keyValues) {
        record(String.valueOf(eventId), keyValues(keyValues));
    }

    static void record(String event, Map<String, ?> params) {
        Map<String, Object> copy = params == null ? new LinkedHashMap<>() : new LinkedHashMap<>(params);
        events.add(Pair.create(event, copy));
        Log.d("Analytics", event + " " + copy);
    }

    /** Alternating keys and values: ("type", "单题") gives {type=单题}. */
    static Map<String, Object> keyValues(Object... keyValues) {
        Map<String, Object> params = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            params.put(String.valueOf(keyValues[i]), keyValues[i + 1]);
        }
        return params;
    }
}
