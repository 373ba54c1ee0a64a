/*
 * Keeps one app-wide list of registered subscribers, guarded by the instance lock.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The subscribers of app-wide events.
 */
public class EventBus {

    private static final EventBus instance = new EventBus();

    private final List<Object> subscribers = new ArrayList<>();

    public static EventBus getInstance() {
        return instance;
    }

    /**
     * Registering the same object twice stores it twice.
     */
    public synchronized void register(Object subscriber) {
        subscribers.add(subscriber);
    }
}
