// Stand-in for the app's push setup (the vendors' push SDKs and servers cannot be had here): registers
// with no push service, so no push arrives; it logs that it ran.
package unnamed;

import android.app.Application;
import android.util.Log;

public class PushInitializer {
    public static volatile boolean initialized;

    public static void init(Application application) {
        initialized = true;
        Log.i("PushInitializer", "no push service here for " + application.getPackageName());
    }
}
