/*
 * Renders a question's content as a view by handing the content string and the enclosing scroll
 * view to UbbRender.
 */
package unnamed;

import android.view.View;
import android.widget.ScrollView;

import androidx.fragment.app.FragmentActivity;

import com.vallenix.android.business.question.data.answer.Answer;

/**
 * The question's content on its solution page.
 */
public class QuestionContentRender extends BaseRender {

    private final FragmentActivity activity;
    private final String content;
    private final ScrollView scrollView;

    public QuestionContentRender(FragmentActivity activity, long questionId, int type, String content, Answer userAnswer,
                                 ScrollView scrollView) {
        this.activity = activity;
        this.content = content;
        this.scrollView = scrollView;
    }

    @Override
    public View createView() {
        // A new UbbRender is built on every call, so each call returns a separate view of the same
        // content.
        return new UbbRender(activity, content, null, scrollView).createView();
    }
}
