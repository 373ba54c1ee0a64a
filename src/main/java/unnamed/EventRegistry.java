/*
 * Maps broadcast actions to handlers so a page can register for every action it collects and route
 * each received intent to the matching handler.
 */
package unnamed;

import android.content.Intent;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

/**
 * The local-broadcast actions a page listens to, each with its handler.
 */
public class EventRegistry {

    /**
     * Insertion order is kept, so getActions lists actions in the order they were added. Re-adding
     * an action swaps its handler but keeps its place.
     */
    private final Map<String, Consumer<Intent>> handlers = new LinkedHashMap<>();

    public EventRegistry add(String action, Consumer<Intent> handler) {
        handlers.put(action, handler);
        return this;
    }

    /**
     * The returned set is the map's live key view, not a copy.
     */
    public Set<String> getActions() {
        return handlers.keySet();
    }

    public void dispatch(Intent intent) {
        Consumer<Intent> handler = handlers.get(intent.getAction());
        // An intent whose action has no handler is ignored.
        if (handler != null) {
            handler.accept(intent);
        }
    }
}
