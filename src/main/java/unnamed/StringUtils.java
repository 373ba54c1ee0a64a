/*
 * Forwards every emptiness check to utilcode's ObjectUtils.isEmpty, so that method's rules for
 * each type apply here.
 */
package unnamed;

import com.blankj.utilcode.util.ObjectUtils;

/**
 * Emptiness of texts, arrays and collections (null counts as empty).
 */
public class StringUtils {

    public static boolean isEmpty(Object value) {
        return ObjectUtils.isEmpty(value);
    }
}
