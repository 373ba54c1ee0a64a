/*
 * Turns the option accessory of a question into a vertical list of rows, each holding a lettered
 * option button and the option's text rendered from UBB. Each button's state compares the option's
 * index against the correct answer and the user's answer, both read as ChoiceAnswer.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.vallenix.android.business.question.data.accessory.Accessory;
import com.vallenix.android.business.question.data.accessory.OptionAccessory;
import com.vallenix.android.business.question.data.answer.Answer;
import com.vallenix.android.business.question.data.answer.ChoiceAnswer;
import com.vallenix.android.question.common.view.OptionButton;

/**
 * The options on a solution: the correct ones marked right, the user's other choices marked wrong.
 */
public class OptionRender extends BaseRender {

    private final FragmentActivity activity;
    private final Accessory[] accessories;
    private final Answer userAnswer;
    private final Answer correctAnswer;

    public OptionRender(FragmentActivity activity, int type, Accessory[] accessories, Answer userAnswer, Answer correctAnswer) {
        this.activity = activity;
        this.accessories = accessories;
        this.userAnswer = userAnswer;
        this.correctAnswer = correctAnswer;
    }

    /**
     * Null when the accessories hold no option accessory; createView then returns no view.
     */
    public static String[] getOptions(Accessory[] accessories) {
        OptionAccessory options = (OptionAccessory) AccessoryUtils.findAccessory(accessories, OptionAccessory.TYPE);
        return options == null ? null : options.options;
    }

    @Override
    public View createView() {
        String[] options = getOptions(accessories);
        if (options == null) {
            return null;
        }
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < options.length; i++) {
            LinearLayout row = new LinearLayout(activity);
            row.setGravity(Gravity.CENTER_VERTICAL);
            // Vertical padding of 6dp above and below each row, converted to pixels.
            row.setPadding(0, DisplayUtils.dp2px(6), 0, DisplayUtils.dp2px(6));
            OptionButton.SingleOptionButton button = new OptionButton.SingleOptionButton(activity);
            // Letters count up from A by index, e.g. index 2 gives C. The correct answer is
            // checked first, so an option that is both correct and chosen shows as correct; a
            // chosen wrong option shows as incorrect and the rest as unselected.
            button.setSolutionState(String.valueOf((char) ('A' + i)), chosen(correctAnswer, i)
                    ? OptionButton.SolutionState.SOLUTION_STATE_CORRECT : chosen(userAnswer, i)
                    ? OptionButton.SolutionState.SOLUTION_STATE_INCORRECT : OptionButton.SolutionState.SOLUTION_STATE_UNSELECTED);
            row.addView(button);
            TextView text = new TextView(activity);
            text.setTextSize(15);
            text.setPadding(DisplayUtils.dp2px(12), 0, 0, 0);
            text.setText(UbbRender.toText(options[i]));
            row.addView(text);
            layout.addView(row);
        }
        return layout;
    }

    private static boolean chosen(Answer answer, int index) {
        // Any answer that isn't a ChoiceAnswer, null included, counts as choosing nothing, since
        // instanceof is false for null.
        return answer instanceof ChoiceAnswer && ChoiceUtils.contains(((ChoiceAnswer) answer).choice, index);
    }
}
