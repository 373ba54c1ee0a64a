// Stand-in for the app's global analytics params (its outside analytics service cannot be had here):
// kept in memory; EventParams.addCommonParams adds them to an event.
package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class GlobalLogParams {
    public static final Map<String, Object> params = Collections.synchronizedMap(new LinkedHashMap<>());

    public static void put(String key, String value) {
        params.put(key, value);
    }
}
