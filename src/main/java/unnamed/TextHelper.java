/*
 * Two static null-safe checks on String.
 */
package unnamed;

/**
 * Null-safe text checks.
 */
public class TextHelper {

    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    public static boolean isBlank(String text) {
        // "   " is blank but not empty: trim removes the spaces before the length is tested.
        return text == null || text.trim().isEmpty();
    }
}
