/*
 * Single instance with one flag, false until setEnabled; the field is public, so callers can also
 * read or write it directly.
 */
package unnamed;

/**
 * Whether network quality is recorded.
 */
public class NetworkMonitor {

    private static final NetworkMonitor instance = new NetworkMonitor();

    public boolean enabled;

    public static NetworkMonitor getInstance() {
        return instance;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
