// Stand-in for the app's page params tracker over its outside analytics service: the params join
// the global ones (GlobalLogParams) that events carry.
package unnamed;

public class ParamsTracker {

    public static void putParam(String key, Object value) {
        GlobalLogParams.params.put(key, value);
    }
}
