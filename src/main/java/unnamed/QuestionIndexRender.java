/*
 * Builds the index bar of a solution page. The constructor's values are passed unchanged to a new
 * QuestionIndexNewView in SOLUTION mode, and the answer status, which getAnswerStatus can compute,
 * is set after render.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.vallenix.android.business.question.data.answer.Answer;
import com.vallenix.android.question.common.view.QuestionIndexNewView;

/**
 * The index line of a solution, with the answer's status: 0 not answered, 1 right, 2 wrong.
 */
public class QuestionIndexRender extends BaseRender {

    private final FragmentActivity activity;
    private final String source;
    private final int count;
    private final int index;
    private final boolean showTimer;
    private final boolean showFavorite;
    private final int status;
    private final View.OnClickListener listener;

    public QuestionIndexRender(FragmentActivity activity, String source, int count, int index, boolean showTimer,
                               boolean showFavorite, int status, View.OnClickListener listener) {
        this.activity = activity;
        this.source = source;
        this.count = count;
        this.index = index;
        this.showTimer = showTimer;
        this.showFavorite = showFavorite;
        this.status = status;
        this.listener = listener;
    }

    /**
     * A missing answer and one not marked answered both give 0; otherwise isCorrect against the
     * correct answer picks 1 or 2. Example: an answered but wrong choice gives 2.
     */
    public static int getAnswerStatus(int type, Answer userAnswer, Answer correctAnswer) {
        if (userAnswer == null || !userAnswer.isAnswered()) {
            return 0;
        }
        return userAnswer.isCorrect(correctAnswer) ? 1 : 2;
    }

    @Override
    public View createView() {
        // Each call builds a new view, so two calls never share one bar.
        QuestionIndexNewView view = new QuestionIndexNewView(activity);
        view.render(source, count, index, showTimer, showFavorite, QuestionIndexNewView.Mode.SOLUTION, listener);
        view.setAnswerStatus(status);
        return view;
    }
}
