/*
 * Shows the answer card for an exercise solution: a flat list of chapter headers and numbered
 * question buttons, each shown as unanswered, correct, incorrect or partly scored. Error mode is
 * set at creation and kept across state saves, and it limits the card to questions that were
 * answered wrongly. Chapters, question ids, solutions and user answers all come from the
 * activity-scoped solution view model. The card is built as soon as the exercise is loaded, either
 * at once or when the load status reports 1. Tapping a question dismisses the card and asks the
 * hosting activity to jump to that question.
 */
package com.vallenix.android.gwy.question.exercise.solution;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.vallenix.android.business.question.data.Chapter;
import com.vallenix.android.business.question.data.UserAnswer;
import com.vallenix.android.business.question.data.answer.Answer;
import com.vallenix.android.question.common.data.Solution;
import com.vallenix.android.question.common.fragment.BaseAnswerCardFragment;
import com.vallenix.android.question.common.view.OptionButton;

import java.util.ArrayList;
import java.util.List;

import unnamed.AnswerCardListener;
import unnamed.AnswerCardViewModel;
import unnamed.FragmentTransitions;
import unnamed.IntCallback;
import unnamed.QuestionTypeUtils;
import unnamed.ResourceIds;
import unnamed.SolutionViewModel;
import unnamed.StringUtils;

public class SolutionAnswerCardFragment extends BaseAnswerCardFragment {

    @BindView(ResourceIds.id.recycler_view)
    RecyclerView recyclerView;

    AnswerCardViewModel viewModel;
    /**
     * When true, only answered questions whose answer is wrong are listed; it is read from the
     * "type.error" key in the arguments or the saved state.
     */
    boolean errorMode;

    /**
     * Stores the mode under "type.error", the same key that onActivityCreated and
     * onSaveInstanceState use, so all three must stay in step.
     */
    public static SolutionAnswerCardFragment newInstance(boolean errorMode) {
        SolutionAnswerCardFragment f = new SolutionAnswerCardFragment();
        Bundle args = new Bundle();
        args.putBoolean("type.error", errorMode);
        f.setArguments(args);
        return f;
    }

    @Override
    public View inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(ResourceIds.layout.solution_answer_card_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Arguments win over saved state: when arguments exist, the saved bundle is ignored and
        // errorMode comes from the arguments.
        if (getArguments() != null) {
            savedInstanceState = getArguments();
        }

        if (savedInstanceState != null) {
            errorMode = savedInstanceState.getBoolean("type.error");
        }

        // The model is scoped to the activity, so this fragment reads the same exercise data that
        // the solution screen loaded.
        viewModel = ViewModelProviders.of(getActivity()).get(SolutionViewModel.class);

        // createAdapter dereferences the exercise, so the card is built now only if the exercise
        // is present; otherwise building waits for the load status.
        if (viewModel.getExercise() != null) {
            renderAnswerCard();
        } else {
            viewModel.getLoadStatus().observe(this, this::onLoadStatusChanged);
        }
    }

    private void onLoadStatusChanged(Integer status) {
        // Only status 1 builds the card; other values are ignored and the observer stays
        // registered.
        if (1 == status) {
            renderAnswerCard();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // This is read back only when the fragment has no arguments, because onActivityCreated
        // checks the arguments first.
        outState.putBoolean("type.error", errorMode);
        super.onSaveInstanceState(outState);
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public BaseAnswerCardFragment.AnswerCardAdapter createAdapter(int selectedIndex) {
        // A missing sheet gives an empty title instead of null.
        String sheetName = viewModel.getExercise().sheet != null ? viewModel.getExercise().sheet.name : "";
        // Question ids are flat and ordered by chapter, and each chapter takes the next
        // getQuestionCount() ids through startIndex. For chapters of 3 and 2 questions, the second
        // chapter's first question gets index 3 and label "4".
        List<Long> questionIds = viewModel.getQuestionIds();
        List<Object> items = new ArrayList<>();

        boolean hasError;
        if (errorMode) {
            int startIndex = 0;
            // The header is added just before the chapter's first wrong question, so chapters with
            // no wrong answers disappear; here a chapter with an empty name still gets a header.
            for (Chapter chapter : viewModel.getChapters()) {
                hasError = false;
                for (int i = 0; i < chapter.getQuestionCount(); i++) {
                    int questionIndex = startIndex + i;
                    long questionId = questionIds.get(questionIndex);
                    Solution solution = viewModel.getSolution(questionId);
                    UserAnswer userAnswer = viewModel.getUserAnswer(questionId);

                    Answer answer =
                            userAnswer != null ? userAnswer.getAnswer() : null;
                    boolean answered = answer != null && answer.isAnswered();
                    boolean isCorrect = answered && answer.isCorrect(solution.correctAnswer);

                    // Unanswered and correct questions are skipped, so every item built in this
                    // branch has answered true and correct false.
                    if (!answered || isCorrect) {
                        continue;
                    }

                    if (!hasError) {
                        items.add(chapter);
                        hasError = true;
                    }

                    int viewType = 1;
                    float ratio = 0.0f;

                    // Partial-score types answered wrongly get view type 2 with ratio 0.5; all
                    // others stay type 1 with ratio 0.
                    if (QuestionTypeUtils.supportsPartialScore(solution.type) && answered && !isCorrect) {
                        viewType = 2;
                        ratio = 0.5f;
                    }

                    // The label is the 1-based position across all chapters, not within the
                    // chapter.
                    items.add(new CardItem(viewType, "" + (questionIndex + 1), true, false, ratio));
                }

                // The offset advances even when the chapter added nothing, which keeps later
                // indices aligned with questionIds.
                startIndex += chapter.getQuestionCount();
            }
        } else {
            int startIndex = 0;
            for (Chapter chapter : viewModel.getChapters()) {
                // In full mode a header depends only on the name: unnamed chapters get no header,
                // but their questions are still listed.
                if (!StringUtils.isEmpty(chapter.getName())) {
                    items.add(chapter);
                }

                for (int i = 0; i < chapter.getQuestionCount(); i++) {
                    int questionIndex = startIndex + i;
                    long questionId = questionIds.get(questionIndex);
                    Solution solution = viewModel.getSolution(questionId);
                    UserAnswer userAnswer = viewModel.getUserAnswer(questionId);
                    Answer answer = userAnswer != null ? userAnswer.getAnswer() : null;
                    boolean answered = answer != null && answer.isAnswered();
                    // Unlike error mode, correctness here is gated only on the answer being
                    // non-null, not on answered.
                    boolean isCorrect = answer != null && answer.isCorrect(solution.correctAnswer);

                    int viewType = 1;
                    float ratio = 0.0f;

                    if (QuestionTypeUtils.supportsPartialScore(solution.type) && answered && !isCorrect) {
                        viewType = 2;
                        ratio = 0.5f;
                    }

                    items.add(new CardItem(viewType, "" + (questionIndex + 1), answered, isCorrect, ratio));
                }

                startIndex += chapter.getQuestionCount();
            }
        }

        return new CardAdapter(items, sheetName, selectedIndex, this::onAnswerCardItemClick);
    }

    private void onAnswerCardItemClick(Object item) {
        // The card closes first; then, if the activity implements AnswerCardListener, it is told
        // which question to show, and any other host only sees the dismissal.
        FragmentTransitions.dismiss(this, ResourceIds.anim.pop_out_up_down);
        if (getActivity() instanceof AnswerCardListener) {
            ((AnswerCardListener) getActivity()).selectQuestion((Integer) item);
        }
    }

    static class CardAdapter extends BaseAnswerCardFragment.AnswerCardAdapter {
        public CardAdapter(List items, String sheetName, int currentQuestionId, IntCallback callback) {
            super(items, sheetName, currentQuestionId, callback);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            int type = getItemViewType(position);

            // 3: title, 1: chapter, 2: question
            if (3 == type) {
                ((BaseAnswerCardFragment.TitleViewHolder) holder).bind(title);
            } else {
                // Position 0 is the title row, so the item index is one less than the position.
                int index = position - 1;
                switch (type) {
                    case 1:
                        ((BaseAnswerCardFragment.ChapterViewHolder) holder).bind((Chapter) items.getItem(index).data);
                        break;
                    case 2: {
                        CardItem cardItem = (CardItem) items.getItem(index).data;
                        // The callback receives this number minus one; see onItemClick.
                        int id = items.getNumber(index);
                        BaseAnswerCardFragment.SolutionViewHolder solutionHolder =
                                (BaseAnswerCardFragment.SolutionViewHolder) holder;
                        solutionHolder.setOnClickListener(v -> this.onItemClick(id, v));
                        String text = cardItem.text;
                        OptionButton.SingleOptionButton btn = solutionHolder.getOptionButton();
                        // Unanswered takes precedence over view type; after that, type 2 shows a
                        // fixed 0.5 partial score, type 3 shows the stored ratio, and anything
                        // else shows correct or incorrect.
                        if (!cardItem.answered) {
                            btn.setSolutionState(text, OptionButton.SolutionState.SOLUTION_STATE_UNSELECTED);
                        } else if (2 == cardItem.viewType) {
                            btn.setPartialScore(text, 0.5f);
                        } else if (3 == cardItem.viewType) {
                            btn.setScoreRatio(text, cardItem.ratio);
                        } else {
                            btn.setSolutionState(text, cardItem.correct ?
                                    OptionButton.SolutionState.SOLUTION_STATE_CORRECT :
                                    OptionButton.SolutionState.SOLUTION_STATE_INCORRECT);
                        }
                        break;
                    }
                }
            }
        }

        private void onItemClick(int itemId, View v) {
            // The item's number is decremented here and then passed to the fragment, which casts
            // it to Integer for selectQuestion.
            callback.accept(itemId - 1);
        }
    }

    /**
     * One question button: viewType 1 is plain right or wrong, and 2 is partial score; text is the
     * 1-based label; ratio is 0.5 for type 2 and 0 otherwise.
     */
    static class CardItem {
        public int viewType;
        public String text;
        public boolean answered;
        public boolean correct;
        public float ratio;

        public CardItem(int type, String text, boolean answered, boolean correct, float ratio) {
            this.viewType = type;
            this.text = text;
            this.answered = answered;
            this.correct = correct;
            this.ratio = ratio;
        }
    }
}
