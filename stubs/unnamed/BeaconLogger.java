// Stand-in for the app's beacon logger over its outside log service: each beacon (its url params and
// extra JSON) goes to Analytics.events and the log as "beacon".
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public class BeaconLogger {
    private static final BeaconLogger instance = new BeaconLogger();

    public static BeaconLogger getInstance() {
        return instance;
    }

    public void log(String url, Map<String, String> params, String extra) {
        Map<String, Object> beacon = new LinkedHashMap<>(params);
        beacon.put("url", url);
        beacon.put("extra", extra);
        Analytics.record("beacon", beacon);
    }
}
