package unnamed;

import com.blankj.utilcode.util.ObjectUtils;

/**
 * Emptiness of a string, collection, map or array, null being empty.
 */
public class StringUtils {

    public static boolean isEmpty(Object value) {
        return ObjectUtils.isEmpty(value);
    }
}
