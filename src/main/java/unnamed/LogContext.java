/*
 * Process-wide string map that any thread can read and write.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Fields every log record carries (device, app, uid, ip...).
 */
public class LogContext {

    private static final Map<String, String> fields = new ConcurrentHashMap<>();

    public static void put(String key, String value) {
        // ConcurrentHashMap rejects null values, so null is stored as the empty string; get
        // returns null only for keys never put.
        fields.put(key, value == null ? "" : value);
    }

    public static String get(String key) {
        return fields.get(key);
    }
}
