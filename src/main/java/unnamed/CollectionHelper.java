package unnamed;

import java.util.Map;

/**
 * Null-safe collection checks.
 */
public class CollectionHelper {

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }
}
