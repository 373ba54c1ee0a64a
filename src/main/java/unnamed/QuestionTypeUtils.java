/*
 * Small checks on question type codes and on the flag bits that describe where a question comes
 * from.
 */
package unnamed;

public class QuestionTypeUtils {

    public static boolean isMultiChoice(int type) {
        return type == 2 || type == 3;
    }

    /**
     * An indefinite choice answered in part earns part of the score.
     */
    public static boolean supportsPartialScore(int type) {
        return type == 3;
    }

    /**
     * Flag 1 marks a question of a past exam.
     */
    public static String getFlagDescription(int flags) {
        // Only bit 1 matters: flags 5 gives the past-exam text and flags 4 the mock text.
        return (flags & 1) != 0 ? "本题为历年真题" : "本题为模拟题";
    }
}
