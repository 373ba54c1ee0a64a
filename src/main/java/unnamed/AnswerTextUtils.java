/*
 * Builds the question-kind label and the colored answer lines shown after a question. The two text
 * builders color spans by character offsets into the strings they assemble themselves.
 */
package unnamed;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import com.vallenix.android.yixue.R;

/**
 * The answer line under a solved question: the correct answer in green, a wrong one in red.
 */
public class AnswerTextUtils {

    public static String getLabel(int type) {
        if (QuestionTypes.isJudge(type)) {
            return "判断题";
        }
        // Judge is checked first, then type 1 is single choice, then multi-choice; every other
        // type counts as subjective.
        return type == 1 ? "单选题" : QuestionTypeUtils.isMultiChoice(type) ? "多选题" : "主观题";
    }

    public static SpannableString correctAnswerText(Context context, String correct) {
        SpannableString text = new SpannableString("正确答案 " + correct);
        color(context, text, 5, text.length(), R.color.option_correct);
        return text;
    }

    public static SpannableString compareAnswerText(Context context, String correct, String user) {
        String prefix = "正确答案 " + correct + "，你的答案 ";
        SpannableString text = new SpannableString(prefix + user);
        // 正确答案 and its space take five characters, so the correct answer spans 5 to 5 plus its
        // length. With correct AB and user C the text has 14 characters: green covers 5 to 7 and
        // red covers 13 to 14.
        color(context, text, 5, 5 + correct.length(), R.color.option_correct);
        color(context, text, prefix.length(), text.length(), R.color.option_incorrect);
        return text;
    }

    private static void color(Context context, SpannableString text, int start, int end, int color) {
        text.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, color)), start, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
