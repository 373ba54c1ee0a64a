/*
 * Produces the view of a user's written answer, or nothing. UbbRender makes the answer text,
 * SectionRender gives it a titled section, and CardRender wraps that in a card. The whole tree is
 * built in one createView call.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.vallenix.android.business.question.data.UserAnswer;
import com.vallenix.android.business.question.data.answer.RichTextAnswer;
import com.vallenix.android.question.common.render.SectionRender;

/**
 * The user's own written answer, on a card; choices show on the options instead.
 */
public class UserAnswerRender extends BaseRender {

    private final FragmentActivity activity;
    private final String prefix;
    private final long exerciseId;
    private final UserAnswer userAnswer;

    public UserAnswerRender(FragmentActivity activity, Fragment fragment, String prefix, long exerciseId, int type,
                            UserAnswer userAnswer) {
        this.activity = activity;
        this.prefix = prefix;
        this.exerciseId = exerciseId;
        this.userAnswer = userAnswer;
    }

    @Override
    public View createView() {
        // Returning null means this part adds nothing to the page. That happens when there is no
        // answer, when the answer is not rich text (such as a choice), or when nothing was
        // answered.
        if (userAnswer == null || !(userAnswer.getAnswer() instanceof RichTextAnswer) || !userAnswer.getAnswer().isAnswered()) {
            return null;
        }
        // The instanceof test above guarantees this cast holds.
        String answer = ((RichTextAnswer) userAnswer.getAnswer()).getAnswer();
        // prefix and exerciseId travel to UbbRender inside a UbbContext. No scroll view is passed.
        // A new tree is built on every call.
        return new CardRender(activity, new SectionRender(activity, "我的答案",
                new UbbRender(activity, answer, new UbbContext(prefix, exerciseId), null))).createView();
    }
}
