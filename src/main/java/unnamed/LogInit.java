/*
 * Writes one info line naming the package, with ", verbose" appended when the flag is set.
 */
package unnamed;

import android.app.Application;
import android.util.Log;

/**
 * Starts the app's logging.
 */
public class LogInit {

    public static void init(Application application, boolean verbose) {
        Log.i("Log", "logging for " + application.getPackageName() + (verbose ? ", verbose" : ""));
    }
}
