/*
 * Lazily created singleton holding a map of session values. Every access is synchronized on the
 * instance, and init only forces its creation.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Values that live as long as the signed-in session; logout clears them.
 */
public class SessionManager {

    private static SessionManager instance;

    private final Map<String, Object> values = new HashMap<>();

    public static void init() {
        getInstance();
    }

    public static synchronized SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    /**
     * Whether the scan has been opened once this session (the first time it also signs in).
     */
    public synchronized boolean isFlickEnabled() {
        // Boolean.TRUE.equals gives false both when the flag was never set and after clear.
        return Boolean.TRUE.equals(values.get("flick"));
    }

    public synchronized void enableFlick() {
        values.put("flick", true);
    }

    /**
     * Empties all values, so every flag reads as unset afterwards.
     */
    public synchronized void clear() {
        values.clear();
    }
}
