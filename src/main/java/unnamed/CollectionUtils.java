/*
 * Static checks that treat null as empty for collections, maps and arrays, plus a varargs asList.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Null-safe emptiness checks.
 */
public class CollectionUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isNotEmpty(Map<?, ?> map) {
        return !isEmpty(map);
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    @SafeVarargs
    public static <T> List<T> asList(T... items) {
        // Arrays.asList gives a fixed-size list backed by the array: set writes through to it,
        // while add and remove throw UnsupportedOperationException.
        return Arrays.asList(items);
    }
}
