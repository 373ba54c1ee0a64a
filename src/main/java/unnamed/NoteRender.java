/*
 * Builds a hidden note card and starts a request for the question's notes at the same time. When
 * the reply arrives on the main thread, the first note's text fills the card and makes it visible.
 */
package unnamed;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.vallenix.android.business.question.data.accessory.Accessory;
import com.vallenix.android.gwy.question.Api;
import com.vallenix.android.question.common.data.Note;
import com.vallenix.android.question.common.render.SectionRender;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.ApiObserver;

import java.util.List;

import io.reactivex.schedulers.Schedulers;

/**
 * The user's note on the question, loaded from the server: a card that shows once a note with
 * text is found.
 */
public class NoteRender extends BaseRender implements PageVisibleListener {

    private final FragmentActivity activity;
    private final Fragment fragment;
    private final String prefix;
    private final long questionId;
    private final ScrollView scrollView;

    public NoteRender(FragmentActivity activity, Fragment fragment, Accessory[] solutionAccessories, String prefix,
                      long questionId, ScrollView scrollView) {
        this.activity = activity;
        this.fragment = fragment;
        this.prefix = prefix;
        this.questionId = questionId;
        this.scrollView = scrollView;
    }

    @Override
    public View createView() {
        // The same TextView is handed to the section through the supplier and filled later by the
        // response, so the card can be returned before the data arrives.
        TextView content = new TextView(activity);
        View card = new CardRender(activity, new SectionRender(activity, "我的笔记", () -> content)).createView();
        // Stays hidden until a note with text arrives; an empty reply, a failed request or a blank
        // note leaves it hidden.
        card.setVisibility(View.GONE);
        // Each createView call sends a new request; the observer is bound to the fragment passed
        // in.
        ApiClient.getInstance().create(Api.getBaseUrl(prefix), Api.class).notes(questionId)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.mainThread())
                .subscribe(new ApiObserver<BaseRsp<List<Note>>>(fragment) {
                    @Override
                    public void onSuccess(BaseRsp<List<Note>> rsp) {
                        List<Note> notes = rsp.getData();
                        // Only the first note is shown, and each possible null is checked before
                        // the content is read.
                        if (!StringUtils.isEmpty(notes) && notes.get(0) != null && !StringUtils.isEmpty(notes.get(0).getContent())) {
                            content.setText(notes.get(0).getContent());
                            card.setVisibility(View.VISIBLE);
                        }
                    }
                });
        return card;
    }
}
