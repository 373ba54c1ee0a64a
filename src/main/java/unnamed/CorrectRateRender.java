/*
 * Returns a padded gray TextView at once, hidden, and starts a questionMeta request for the
 * question off the main thread. When the reply arrives on the main thread with at least one
 * answer, the text is set and the view shown; with no data or zero answers it stays gone. Each
 * createView call makes its own request.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.gwy.question.Api;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.ApiObserver;
import com.vallenix.android.yixue.R;

import java.util.Locale;

import io.reactivex.schedulers.Schedulers;

/**
 * How all users did on the question, loaded from the server; shown once known.
 */
public class CorrectRateRender extends BaseRender {

    private final FragmentActivity activity;
    private final Fragment fragment;
    private final String prefix;
    private final long questionId;

    public CorrectRateRender(FragmentActivity activity, Fragment fragment, String prefix, long questionId) {
        this.activity = activity;
        this.fragment = fragment;
        this.prefix = prefix;
        this.questionId = questionId;
    }

    @Override
    public View createView() {
        TextView view = new TextView(activity);
        int padding = DisplayUtils.dp2px(15);
        view.setPadding(padding, padding, padding, padding);
        view.setTextColor(ContextCompat.getColor(activity, R.color.text_gray));
        // Hidden until data arrives, so an empty padded box never takes up space.
        view.setVisibility(View.GONE);
        // The service's base URL is chosen by the course prefix.
        ApiClient.getInstance().create(Api.getBaseUrl(prefix), Api.class).questionMeta(questionId)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.mainThread())
                .subscribe(new ApiObserver<BaseRsp<QuestionMeta>>(fragment) {
                    @Override
                    public void onSuccess(BaseRsp<QuestionMeta> rsp) {
                        QuestionMeta meta = rsp.getData();
                        if (meta != null && meta.answerCount > 0) {
                            // correctRatio is a fraction, multiplied by 100 and shown with no
                            // decimals; for example, 0.734 with 52 answers shows 73% and 52
                            // people. Locale.CHINA fixes how the numbers are formatted.
                            view.setText(String.format(Locale.CHINA, "全站正确率 %.0f%%，共 %d 人作答",
                                    meta.correctRatio * 100, meta.answerCount));
                            view.setVisibility(View.VISIBLE);
                        }
                    }
                });
        return view;
    }

    /**
     * The reply fields read here: the correct fraction, shown multiplied by 100, and the number of
     * answers.
     */
    public static class QuestionMeta extends BaseData {
        public double correctRatio;
        public int answerCount;
    }
}
