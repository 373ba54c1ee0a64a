/*
 * Converts between an int array of chosen option indexes and a comma-joined string, and checks
 * membership by parsing the string.
 */
package unnamed;

/**
 * Chosen option indexes and their text form "0,2".
 */
public class ChoiceUtils {

    public static String format(int[] choices) {
        StringBuilder text = new StringBuilder();
        for (int choice : choices) {
            // The comma goes only before items after the first. For example, {0, 2} gives "0,2",
            // and an empty array gives an empty string.
            text.append(text.length() == 0 ? "" : ",").append(choice);
        }
        return text.toString();
    }

    public static int[] parse(String choice) {
        if (StringUtils.isEmpty(choice)) {
            return new int[0];
        }
        String[] parts = choice.split(",");
        int[] choices = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            // Each part is trimmed, so "0, 2" parses as {0, 2}; a part that is not a number throws
            // NumberFormatException.
            choices[i] = Integer.parseInt(parts[i].trim());
        }
        return choices;
    }

    public static boolean contains(String choice, int index) {
        for (int c : parse(choice)) {
            if (c == index) {
                return true;
            }
        }
        return false;
    }
}
