/*
 * A single shared holder of one timestamp: onAction stamps the current wall-clock milliseconds and
 * getLastActionTime reads it back.
 */
package unnamed;

/**
 * When the user last touched the app.
 */
public class ActionTracker {

    private static final ActionTracker instance = new ActionTracker();

    /**
     * Volatile so a stamp written on one thread is seen by readers on another; it starts at
     * creation time, never zero.
     */
    private volatile long lastActionTime = System.currentTimeMillis();

    public static ActionTracker getInstance() {
        return instance;
    }

    public void onAction() {
        lastActionTime = System.currentTimeMillis();
    }

    public long getLastActionTime() {
        return lastActionTime;
    }
}
