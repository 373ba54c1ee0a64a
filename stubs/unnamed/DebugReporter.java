// Stand-in for the app's debug reporter (its outside log service cannot be had here): each report is
// kept in memory and logged.
package unnamed;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class DebugReporter {
    private static final DebugReporter instance = new DebugReporter();
    /** "key content", oldest first. */
    public static final List<String> reports = Collections.synchronizedList(new ArrayList<>());

    public static DebugReporter getInstance() {
        return instance;
    }

    public void report(String key, Map<String, String> extra, String content) {
        reports.add(key + " " + content);
        Log.d("DebugReporter", key + " " + (extra == null ? "" : extra + " ") + content);
    }
}
