/*
 * Turns a stored answer into display text according to its kind. Choices become letters or judge
 * words, rich text goes through UbbRender, and anything else, a null answer included, gives the
 * empty string.
 */
package unnamed;

import com.vallenix.android.business.question.data.answer.Answer;
import com.vallenix.android.business.question.data.answer.ChoiceAnswer;
import com.vallenix.android.business.question.data.answer.RichTextAnswer;

/**
 * An answer as the text shown to the user: option letters, 正确/错误 for a judge question, or the
 * written text; "" when it has none.
 */
public class AnswerFormatter {

    public static String format(int type, Answer answer, String typeLabel) {
        if (answer instanceof ChoiceAnswer) {
            StringBuilder text = new StringBuilder();
            for (int choice : ChoiceUtils.parse(((ChoiceAnswer) answer).choice)) {
                // Choice 0 is A, 1 is B and 2 is C; for a judge question 0 is 正确 and any other
                // index is 错误, so parsed choices 0 and 2 give AC.
                text.append(QuestionTypes.isJudge(type) ? (choice == 0 ? "正确" : "错误") : String.valueOf((char) ('A' + choice)));
            }
            return text.toString();
        }
        if (answer instanceof RichTextAnswer && ((RichTextAnswer) answer).getAnswer() != null) {
            return UbbRender.toText(((RichTextAnswer) answer).getAnswer()).toString();
        }
        return "";
    }
}
