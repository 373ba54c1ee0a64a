/*
 * Collects the fields that a class and each of its superclasses declare, so reflection can also
 * reach inherited fields.
 */
package unnamed;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ReflectUtils {

    /**
     * The declared fields of the class and of each of its superclasses.
     */
    public static List<Field> getAllFields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        // Subclass fields come first. A null class gives an empty list, and the fields of Object
        // itself are never included.
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            fields.addAll(Arrays.asList(c.getDeclaredFields()));
        }
        return fields;
    }
}
