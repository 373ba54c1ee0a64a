/*
 * Single instance whose init logs the uid held in LogContext, so the uid should be put there
 * first; otherwise the line shows null.
 */
package unnamed;

import android.app.Application;
import android.util.Log;

/**
 * Starts writing the app's log records.
 */
public class LogManager {

    private static final LogManager instance = new LogManager();

    public static LogManager getInstance() {
        return instance;
    }

    public void init(Application application) {
        Log.i("Log", "log records for uid " + LogContext.get("uid"));
    }
}
