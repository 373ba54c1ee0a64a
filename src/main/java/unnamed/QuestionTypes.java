/*
 * Sorts question type codes into choice and judge kinds.
 */
package unnamed;

/**
 * Question types: 1 single choice, 2 multiple choice, 3 indefinite choice, 5 judge; the others
 * are answered in writing.
 */
public class QuestionTypes {

    public static boolean isChoice(int type) {
        // Type 4, for example, is neither a choice nor a judge question.
        return type == 1 || type == 2 || type == 3;
    }

    public static boolean isJudge(int type) {
        return type == 5;
    }
}
