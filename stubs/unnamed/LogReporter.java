// Stand-in for the app's remote log reporter (its outside log service cannot be had here): each
// report is kept in memory and written to the Android log at its level.
package unnamed;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class LogReporter {
    private static final LogReporter instance = new LogReporter();
    /** "level tag message", oldest first. */
    public static final List<String> reports = Collections.synchronizedList(new ArrayList<>());

    public static LogReporter getInstance() {
        return instance;
    }

    public void report(String level, String tag, Map<String, String> extra, String message) {
        reports.add(level + " " + tag + " " + message);
        Log.println("error".equals(level) ? Log.ERROR : Log.INFO, tag, message + (extra == null ? "" : " " + extra));
    }
}
