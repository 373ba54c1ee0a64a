/*
 * Classifies an essay exercise's integer type code as paper, single question or fragment.
 */
package unnamed;

/**
 * Kinds of essay exercise: a whole paper, a single question, or a fragment of one. Only papers
 * rank their scores among all who did them.
 */
public class ExerciseTypeUtils {

    private static final int PAPER = 1;
    private static final int SINGLE_QUESTION = 2;
    private static final int FRAGMENT = 3;

    public static boolean isPaper(int type) {
        return type == PAPER;
    }

    public static boolean isSingleQuestion(int type) {
        return type == SINGLE_QUESTION;
    }

    public static boolean isFragment(int type) {
        return type == FRAGMENT;
    }

    /**
     * Any code other than 1 counts as without rank, including unknown codes such as 0 or 4.
     */
    public static boolean isWithoutRank(int type) {
        return !isPaper(type);
    }
}
