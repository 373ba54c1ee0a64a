/*
 * Shows one question of a recite exercise, either as an answerable question or as its full
 * solution, depending on whether the user has already answered it. Question and answer data come
 * from the hosting activity's shared ReciteExerciseData. When that data is not loaded yet, the
 * fragment observes its load state and renders once loading succeeds. A choice submits the answer,
 * which is saved back into the shared data, and the same layout is then redrawn as the solution
 * detail. When the removal flag is set, a correct answer also calls the wrong-question delete
 * endpoint. Child renders that care about paging are collected so they can be told when the page
 * is hidden.
 */
package com.vallenix.android.gwy.question.exercise.recite;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.vallenix.android.business.question.data.IdName;
import com.vallenix.android.business.question.data.Law;
import com.vallenix.android.business.question.data.UserAnswer;
import com.vallenix.android.business.question.data.accessory.LabelContentAccessory;
import com.vallenix.android.business.question.data.accessory.LawAccessory;
import com.vallenix.android.business.question.data.accessory.TranslationAccessory;
import com.vallenix.android.business.question.data.answer.Answer;
import com.vallenix.android.business.question.data.answer.ChoiceAnswer;
import com.vallenix.android.business.question.data.answer.RichTextAnswer;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.fragment.FbFragment;
import com.vallenix.android.gwy.question.Api;
import com.vallenix.android.gwy.question.common.BaseSolutionFragment;
import com.vallenix.android.question.common.data.Solution;
import com.vallenix.android.question.common.fragment.KeypointFragment;
import com.vallenix.android.question.common.fragment.LawFragment;
import com.vallenix.android.question.common.render.MemberVideoRender;
import com.vallenix.android.question.common.render.MnmsRender;
import com.vallenix.android.question.common.render.SectionRender;
import com.vallenix.android.question.common.view.OptionButton;
import com.vallenix.android.question.common.view.OptionPanel;
import com.vallenix.android.question.common.view.QuestionDescPanel;
import com.vallenix.android.question.common.view.QuestionIndexNewView;
import com.vallenix.android.retrofit.observer.ApiObserver;
import com.vallenix.android.ui.FbScrollView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.schedulers.Schedulers;
import retrofit2.Response;

import unnamed.AccessoryUtils;
import unnamed.AnswerCardListener;
import unnamed.AnswerFormatter;
import unnamed.AnswerTextUtils;
import unnamed.ApiClient;
import unnamed.AudioRender;
import unnamed.BaseRender;
import unnamed.BroadcastHelper;
import unnamed.CardRender;
import unnamed.ChoiceUtils;
import unnamed.CorrectRateRender;
import unnamed.DescPanelContext;
import unnamed.DisplayUtils;
import unnamed.FragmentRender;
import unnamed.FragmentTransitions;
import unnamed.IdNameRender;
import unnamed.LayoutUtils;
import unnamed.LoadState;
import unnamed.NoteRender;
import unnamed.OptionRender;
import unnamed.PageVisibleListener;
import unnamed.QuestionContentRender;
import unnamed.QuestionIndexRender;
import unnamed.QuestionTypeUtils;
import unnamed.QuestionTypes;
import unnamed.QuestionViewHelper;
import unnamed.ReciteExerciseData;
import unnamed.ResourceIds;
import unnamed.SectionGroupRender;
import unnamed.StringUtils;
import unnamed.TextRender;
import unnamed.ToastHelper;
import unnamed.UbbContext;
import unnamed.UbbRender;
import unnamed.UserAnswerRender;
import unnamed.ViewRender;
import unnamed.ViewUtils;

public class QuestionFragment extends FbFragment implements PageVisibleListener {
    protected String apiPrefix;
    protected long exerciseId;
    protected String sourceName;
    protected boolean removeCorrect;
    ReciteExerciseData reciteData;
    long startTime;
    LinearLayout container;
    /**
     * Renders created by renderSolutionDetail that must hear onPageHidden. Copy-on-write keeps
     * iteration in onPageHidden unaffected if a render is added while it runs.
     */
    List<PageVisibleListener> childRenders = new CopyOnWriteArrayList<>();

    /**
     * Stores the prefix, id and source name through BaseSolutionFragment.createArguments, plus the
     * removal flag under "correct.remove". onActivityCreated reads them back under the same keys,
     * so the two must stay in step.
     */
    public static Fragment newInstance(String prefix, long exerciseId, String sourceName, boolean removeCorrect) {
        QuestionFragment fragment = new QuestionFragment();
        Bundle bundle = BaseSolutionFragment.createArguments(prefix, exerciseId, sourceName);
        bundle.putBoolean("correct.remove", removeCorrect);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Returns only an empty vertical LinearLayout. It is kept in container, and onDataLoaded
     * clears and refills it once the solution is available.
     */
    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.container = new LinearLayout(container.getContext());
        this.container.setOrientation(LinearLayout.VERTICAL);
        return this.container;
    }

    /**
     * Arguments are read here rather than in onCreate, so the fields are unset until this runs. A
     * missing prefix or an id of zero or below shows a toast and returns, which leaves the page
     * blank. When the solution is already cached it renders at once, with the stored UserAnswer
     * for this id, which may be null. Otherwise it subscribes to the load state, tied to this
     * fragment's lifecycle.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            apiPrefix = getArguments().getString(BaseSolutionFragment.KEY_API_PREFIX);
            exerciseId = getArguments().getLong(BaseSolutionFragment.KEY_EXERCISE_ID);
            sourceName = getArguments().getString(BaseSolutionFragment.KEY_SOURCE_NAME);
            removeCorrect = getArguments().getBoolean("correct.remove");
        }
        if (StringUtils.isEmpty(apiPrefix) || exerciseId <= 0) {
            ToastHelper.show("Illegal param!");
            return;
        }
        if (!(getActivity() instanceof AnswerCardListener)) {
            return;
        }
        startTime = System.currentTimeMillis();
        // The activity is cast to ReciteExerciseActivity, so this fragment depends on that host to
        // supply the shared exercise data.
        reciteData = ((ReciteExerciseActivity) getActivity()).getExerciseData();
        Solution solution = reciteData.getSolution(exerciseId);
        if (solution != null) {
            onDataLoaded(solution, reciteData.getUserAnswers()
                    .get(exerciseId));
        }
        else {
            // Wait until the exercise data has been loaded
            reciteData.getLoadState()
                    .observe(this, data -> onDataLoaded(data));
        }
    }

    /**
     * Only a successful load triggers rendering. Any other state leaves the container empty. The
     * solution and the answer are fetched again from reciteData by exerciseId, not taken from the
     * state object.
     */
    private void onDataLoaded(LoadState data) {
        if (data.isSuccess()) {
            onDataLoaded(reciteData.getSolution(exerciseId), reciteData.getUserAnswers().get(exerciseId));
        }
    }

    @Override
    public void onPageVisible() {
        // Restarts the timestamp each time the page becomes visible again.
        startTime = System.currentTimeMillis();
    }

    @Override
    public void onPageHidden() {
        // Forwards the hidden event to every collected child render, for example the audio, note
        // and member video renders added in renderSolutionDetail.
        for (PageVisibleListener render : childRenders) {
            render.onPageHidden();
        }
    }

    /**
     * Each load clears the container and builds a fresh PracticeViewHolder.
     * QuestionViewHelper.render receives two callbacks: one that renders into the scroll layout
     * the helper passes in, and one that supplies this same holder. The holder's submit view is
     * therefore the one that renderQuestion and renderSolutionDetail show or hide.
     */
    private void onDataLoaded(Solution solution, UserAnswer userAnswer) {
        container.removeAllViews();
        Context context = container.getContext();
        QuestionFragment.PracticeViewHolder viewHolder = new QuestionFragment.PracticeViewHolder(context);
        QuestionViewHelper.render(this, container, solution, false, scrollLayout -> {
            renderSolution(viewHolder, solution, userAnswer, scrollLayout);
        }, () -> viewHolder);
    }

    private void renderSolution(PracticeViewHolder viewHolder, Solution solution, UserAnswer answer, LinearLayout layout) {
        renderByAnswerState(viewHolder, layout, solution, answer);
    }

    /**
     * A null answer, or one not marked done, means the question is still open and shows question
     * mode. Any done answer goes straight to the solution detail, so an answered question reopens
     * as its solution.
     */
    private void renderByAnswerState(PracticeViewHolder viewHolder, LinearLayout layout,
                                     final Solution solution, UserAnswer answer) {
        if (answer == null || !answer.isDone()) {
            renderQuestion(viewHolder, layout, solution);
        }
        else {
            renderSolutionDetail(viewHolder, layout, solution, answer);
        }
    }

    /**
     * Clears the layout, then adds the index header and the description panel with 15dp side and
     * top margins. Choice and judge questions get an option panel restored from the saved
     * per-question states. A multi-choice question shows the submit button and waits for it. A
     * single-choice or judge question hides the button and submits on the first choice change.
     * Other types skip straight to the solution detail with a null answer, so they have no
     * answering step here.
     */
    private void renderQuestion(PracticeViewHolder viewHolder, LinearLayout layout, Solution solution) {
        layout.removeAllViews();
        QuestionIndexNewView indexRender = new QuestionIndexNewView(getContext());
        indexRender.render(sourceName, reciteData.getQuestionCount(), reciteData.getQuestionIndex(solution.id), false,
                false, QuestionIndexNewView.Mode.QUESTION, null);
        ViewUtils.addView(layout, indexRender);

        final int leftPadding = DisplayUtils.dp2px(15);

        DescPanelContext questionContext = new DescPanelContext(getActivity(),
                new DescPanelContext.Config(String.format("practice_%s", solution.id)));
        QuestionDescPanel descPanel = new QuestionDescPanel(getContext());
        descPanel.render(solution, questionContext, QuestionViewHelper.findScrollView(layout));
        ViewUtils.addView(layout, descPanel);
        ViewUtils.setMargins(descPanel, leftPadding, leftPadding, leftPadding, 0);
        if (QuestionTypes.isChoice(solution.getType()) || QuestionTypes.isJudge(solution.getType())) {
            OptionPanel optionPanel = OptionPanel.create(getContext(), solution.getType());
            optionPanel.render(solution.type, OptionRender.getOptions(solution.accessories),
                    reciteData.getQuestionStates(solution.id));
            ViewUtils.addView(layout, optionPanel);
            // Option states are written back on every change, so re-rendering this question
            // restores what was selected.
            optionPanel.setStateChangeListener(states -> onOptionStatesChanged(solution, states));
            ViewUtils.setMargins(optionPanel, leftPadding, leftPadding, leftPadding, 0);
            if (QuestionTypeUtils.isMultiChoice(solution.getType())) {
                viewHolder.submitView.setVisibility(View.VISIBLE);
                viewHolder.submitView.setOnClickListener(v -> onOptionPanelSubmit(optionPanel, viewHolder, layout, solution, v));
            }
            else {
                viewHolder.submitView.setVisibility(View.GONE);
                optionPanel.setChoiceChangedListener(choices -> onChoicesChanged(viewHolder, layout, solution, choices));
            }
        }
        else {
            renderSolutionDetail(viewHolder, layout, solution, null);
        }
    }

    /**
     * Stores the option-button states by question id in the shared data. renderQuestion reads them
     * back through getQuestionStates.
     */
    private void onOptionStatesChanged(Solution solution, OptionButton.QuestionState[] states) {
        reciteData.setQuestionStates(solution.id, states);
    }

    /**
     * Null choices produce a null answer. That null is still saved and the detail is still
     * rendered, but the wrong-question removal is skipped by the null check in onAnswerSubmitted.
     */
    private void onOptionPanelSubmit(OptionPanel optionPanel, PracticeViewHolder viewHolder, LinearLayout layout,
                                     Solution solution, View submitView) {
        int[] choices = optionPanel.getChoices();
        Answer answer = choices != null
                ? new ChoiceAnswer(ChoiceUtils.format(choices))
                : null;
        onAnswerSubmitted(viewHolder, layout, solution, answer);
    }

    /**
     * Called on every choice change of a single-choice or judge panel, so one tap both picks an
     * option and submits it.
     */
    private void onChoicesChanged(PracticeViewHolder viewHolder, LinearLayout layout, Solution solution, int[] choices) {
        Answer answer = new ChoiceAnswer(ChoiceUtils.format(choices));
        onAnswerSubmitted(viewHolder, layout, solution, answer);
    }

    /**
     * The answer is saved first and then read back as the stored UserAnswer, so the detail view
     * shows the saved record and not the raw Answer. The removal request runs only when the flag
     * is set and the answer is answered and matches solution.correctAnswer.
     */
    private void onAnswerSubmitted(QuestionFragment.PracticeViewHolder viewHolder, LinearLayout layout, Solution solution,
                                   Answer answer) {
        reciteData.saveAnswer(solution.id, answer);
        renderSolutionDetail(viewHolder, layout, solution, reciteData.getUserAnswers().get(solution.id));
        // A correctly answered question is removed from the wrong-question list
        if (removeCorrect) {
            if (answer != null && answer.isAnswered() && answer.isCorrect(solution.correctAnswer)) {
                // Both subscribeOn and observeOn use the io scheduler, so onSuccess and its
                // broadcast run off the main thread. Listeners of "question.wrong.changed" must
                // not touch views directly.
                ApiClient.getInstance()
                        .create(Api.getBaseUrl(apiPrefix), Api.class)
                        .wrongQuestionDelete(solution.id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(new ApiObserver<Response<Void>>() {
                            @Override
                            public void onSuccess(Response<Void> response) {
                                BroadcastHelper.getInstance().broadcast("question.wrong.changed");
                            }
                        });
            }
        }
    }

    /**
     * Clears the layout, hides the submit button and collects renders into a list. Their views are
     * then created in list order, so the order of the add calls is the on-screen order. Renders
     * whose createView returns null add nothing. A decorator is applied only after its view has
     * been added to the layout.
     */
    private void renderSolutionDetail(PracticeViewHolder viewHolder, LinearLayout layout,
                                      final Solution solution, UserAnswer answer) {
        layout.removeAllViews();
        viewHolder.submitView.setVisibility(View.GONE);
        List<ViewRender> allRenders = new ArrayList<>();
        final int leftPadding = DisplayUtils.dp2px(15);
        final int topPadding = DisplayUtils.dp2px(25);
        ScrollView scrollView = QuestionViewHelper.findScrollView(layout);
        UbbContext solutionContext = new UbbContext(apiPrefix, solution.id);
        // For a question that skipped answering, answer is null. userAnswer is then null as well,
        // and the index and option renders show an unanswered state.
        Answer userAnswer = answer != null ? answer.getAnswer() : null;

        // The header uses sourceName when one was passed, and otherwise falls back to the
        // solution's own source.
        allRenders.add(new QuestionIndexRender(getActivity(), StringUtils.isEmpty(sourceName) ? solution.source : sourceName,
                reciteData.getQuestionCount(), reciteData.getQuestionIndex(solution.id), false, false,
                QuestionIndexRender.getAnswerStatus(solution.type, userAnswer, solution.correctAnswer),
                null));
        allRenders.add(new QuestionContentRender(getActivity(), solution.id, solution.type, solution.content,
                userAnswer, scrollView).setDecorator(v -> {
            ViewUtils.setMargins(v, leftPadding, leftPadding, leftPadding, 0);
        }));
        allRenders.add(new OptionRender(getActivity(), solution.type, solution.accessories, userAnswer,
                solution.correctAnswer)
                .setDecorator(v -> {
                    ViewUtils.setMargins(v, leftPadding, leftPadding, leftPadding, 0);
                }));
        // An inline render that draws a plain strip in the page background colour, 7dp tall and
        // 15dp below the options. It separates the question from the answer sections.
        allRenders.add(new BaseRender() {
            @Override
            public View createView() {
                View view = new View(QuestionFragment.this.getContext());
                view.setBackgroundResource(ResourceIds.color.page_bg);
                return view;
            }
        }.setDecorator(v -> {
            ViewUtils.setHeight(v, DisplayUtils.dp2px(7));
            ViewUtils.setMargins(v, 0, leftPadding, 0, 0);
        }));
        // A rich-text correct answer is shown as an answer card, but only when its UBB content is
        // not empty. Every other case, including a null correct answer, goes to AnswerHintRender.
        // That render returns no view when there is nothing to show.
        if (solution.correctAnswer != null && solution.correctAnswer
                .getType() == RichTextAnswer.TYPE) {
            RichTextAnswer richTextAnswer = (RichTextAnswer) solution.correctAnswer;
            String content = richTextAnswer.getAnswer();
            if (!Solution.isEmptyUbb(content)) {
                allRenders.add(new CardRender(getContext(),
                        new SectionRender(getContext(), "答案",
                                new UbbRender(getContext(), content, solutionContext,
                                        scrollView))));
            }
        }
        else {
            allRenders.add(new AnswerHintRender(getContext(), solution.type, userAnswer,
                    solution.correctAnswer, removeCorrect).setDecorator(v -> {
                ViewUtils.setMargins(v, leftPadding, topPadding, leftPadding, 0);
            }));
        }
        // The stored UserAnswer is passed whole here, unlike the unwrapped Answer passed to the
        // renders above.
        allRenders.add(
                new UserAnswerRender(getActivity(), this, apiPrefix,
                        exerciseId, solution.type, answer));

        // The translation is looked up in the question material, not in the solution accessories.
        // The card is added only when the accessory exists.
        TranslationAccessory translation = AccessoryUtils.findTranslationAccessory(solution.material);
        if (translation != null) {
            allRenders.add(new CardRender(getContext(),
                    new SectionRender(getContext(), "参考译文", new UbbRender(getContext(),
                            translation.getTranslation(),
                            solutionContext, scrollView),
                            new SectionRender.TranslationStyle(), true, true)));
        }

        // Groups the audio reading and, if present, the "stzd" review example into one card with
        // 25dp between sections. The reading render is also registered in childRenders so that it
        // hears page-hidden events.
        SectionGroupRender audioSectionFrame = new SectionGroupRender(getContext(), topPadding);
        AudioRender reading = new AudioRender(getActivity(), this, apiPrefix, exerciseId);
        childRenders.add(reading);
        audioSectionFrame.addSection(new SectionRender(getContext(), "音频读题", reading));

        LabelContentAccessory reviewExample = AccessoryUtils.findLabelContentAccessory(solution.solutionAccessories,
                "stzd");
        if (reviewExample != null) {
            audioSectionFrame.addSection(new SectionRender(getContext(), "示例审题", new UbbRender(getContext(),
                    reviewExample.getContent(), solutionContext,
                    scrollView), new SectionRender.ReviewStyle(), true, true));
        }
        allRenders.add(new FragmentRender(getContext(), this,
                new CardRender(getContext(), audioSectionFrame)));

        // Like the note, video and correct-rate renders below, this is wrapped in a FragmentRender
        // that receives this fragment.
        MnmsRender mnmsRender =
                new MnmsRender((FbActivity) getActivity(), this, "gwy",
                        apiPrefix, 0,
                        exerciseId);
        allRenders.add(new FragmentRender(getContext(), this,
                new CardRender(getContext(), mnmsRender)));

        NoteRender noteRender = new NoteRender(getActivity(), this,
                solution.solutionAccessories, apiPrefix,
                solution.id, scrollView);
        // Added to childRenders as well as to the render list, so it gets onPageHidden from this
        // fragment.
        childRenders.add(noteRender);
        allRenders.add(new FragmentRender(getContext(), this, noteRender));

        MemberVideoRender mvRender = new MemberVideoRender(getActivity(), this,
                apiPrefix, solution.id);
        // Added to childRenders as well as to the render list, so it gets onPageHidden from this
        // fragment.
        childRenders.add(mvRender);
        allRenders.add(new FragmentRender(getActivity(), this,
                new CardRender(getContext(), new SectionRender(getContext(), "解析视频", mvRender))));

        // The solution card is added only when the solution text is not empty UBB.
        if (!Solution.isEmptyUbb(solution.solution)) {
            allRenders.add(new CardRender(getContext(),
                    new SectionRender(getContext(), "解析", new UbbRender(getContext(),
                            solution.solution, solutionContext,
                            scrollView))));
        }

        String[] ariticleLabels = {"translate", "expand", "explain", "quickSolution", "thought", "process",
                "reference", "demonstrate", "materialExplain", "transcript", "wjlj", "dtld", "sdjd", "jjjl", "slzj",
                "zsqy", "tzys", "xgzt"};
        // Each label whose accessory exists and has non-empty content gets its own card, in the
        // order of the array above, titled by LabelContentAccessory.getLabelName. Missing or empty
        // labels are skipped without leaving a gap.
        for (String articleLabel : ariticleLabels) {
            LabelContentAccessory accessory = AccessoryUtils
                    .findLabelContentAccessory(solution.solutionAccessories, articleLabel);
            if (accessory != null && !StringUtils.isEmpty(accessory.getContent())) {
                allRenders.add(new CardRender(getContext(),
                        new SectionRender(getContext(), LabelContentAccessory.getLabelName(
                                articleLabel), new UbbRender(getContext(),
                                accessory.getContent(), solutionContext,
                                scrollView))));
            }
        }

        // Builds one combined card with 30dp between sections. The "kcnl" content, keypoints, law
        // and "trick" sections appear only when their data is present. The flag description and
        // source sections are always added, so this card is never empty.
        SectionGroupRender additionalSectionFrame = new SectionGroupRender(getContext(), DisplayUtils.dp2px(30));
        LabelContentAccessory kcnl = AccessoryUtils.findLabelContentAccessory(solution.solutionAccessories,
                "kcnl");
        if (kcnl != null) {
            additionalSectionFrame.addSection(new SectionRender(getContext(), LabelContentAccessory.getLabelName(
                    "kcnl"),
                    new UbbRender(getContext(), kcnl.getContent(), solutionContext,
                            scrollView)));
        }

        if (!StringUtils.isEmpty(solution.keypoints)) {
            additionalSectionFrame.addSection(new SectionRender(getContext(), "考点", new IdNameRender(getContext(),
                    solution.keypoints, this::openKeypoint)));
        }

        // Only the first entry of the primary law list is turned into a clickable item. The click
        // opens LawFragment built from the whole accessory; the tapped IdName itself is not passed
        // on.
        LawAccessory lawAccessory = (LawAccessory) AccessoryUtils.findAccessory(solution
                .solutionAccessories, LawAccessory.TYPE);
        if (lawAccessory != null && !StringUtils.isEmpty(lawAccessory.getPrimary())) {
            IdName[] laws = new IdName[]{
                    Law.toIdName(lawAccessory.getPrimary()[0])
            };
            additionalSectionFrame.addSection(new SectionRender(getContext(), "法条", new IdNameRender(getContext(),
                    laws, law -> openLaw(lawAccessory, law))));
        }

        additionalSectionFrame.addSection(new SectionRender(getContext(), "说明",
                new TextRender(getContext(),
                        QuestionTypeUtils.getFlagDescription(solution.flags))));

        LabelContentAccessory trick = AccessoryUtils.findLabelContentAccessory(solution.solutionAccessories, "trick");
        if (trick != null) {
            additionalSectionFrame.addSection(new SectionRender(getContext(),
                    LabelContentAccessory.getLabelName(
                            "trick"),
                    new UbbRender(getContext(), trick.getContent(), solutionContext,
                            scrollView)));
        }
        additionalSectionFrame.addSection(new SectionRender(getContext(), "来源",
                new TextRender(getContext(), solution.source)));

        allRenders.add(new CardRender(getContext(), additionalSectionFrame));

        CorrectRateRender correctRateRender = new CorrectRateRender(getActivity(), this, apiPrefix, solution.id);
        allRenders.add(new FragmentRender(getActivity(), this, correctRateRender));

        // createView is called once per render here, so views exist only after this loop.
        // Decorators set margins and height on the view after it has been added, when it already
        // has layout parameters from its parent.
        for (ViewRender render : allRenders) {
            View view = render.createView();
            if (view != null) {
                ViewUtils.addView(layout, view);
                if (render.getDecorator() != null) {
                    render.getDecorator().decorate(view);
                }
            }
        }
    }

    /**
     * Adds KeypointFragment for the tapped keypoint id on top of the whole activity content area
     * through the activity's support fragment manager. This needs the fragment to still be
     * attached, because getActivity is dereferenced directly.
     */
    private void openKeypoint(IdName idName) {
        final FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransitions.addFragment(fragmentManager, KeypointFragment.newInstance(apiPrefix, idName.getId()),
                android.R.id.content, 0, false);
    }

    /**
     * Opens LawFragment for the accessory over android.R.id.content, in the same way as
     * openKeypoint.
     */
    private void openLaw(LawAccessory lawAccessory, IdName law) {
        final FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransitions.addFragment(fragmentManager,
                LawFragment.newInstance(apiPrefix, lawAccessory),
                android.R.id.content, 0, false);
    }

    /**
     * Builds the answer line for non-rich-text questions. With no answer, it shows the formatted
     * correct answer. With a correct answer, it shows a fixed notice when removeOnCorrect is set
     * and the correct answer otherwise. With a wrong answer, it shows the correct and the user's
     * answers side by side.
     */
    static class AnswerHintRender extends BaseRender {
        int solutionType;
        Answer userAnswer;
        Answer correctAnswer;
        Context context;
        boolean removeOnCorrect;

        public AnswerHintRender(Context context, int solutionType, Answer userAnswer, Answer correctAnswer,
                                boolean removeOnCorrect) {
            this.context = context;
            this.solutionType = solutionType;
            this.userAnswer = userAnswer;
            this.correctAnswer = correctAnswer;
            this.removeOnCorrect = removeOnCorrect;
        }

        @Override
        public View createView() {
            // A null correct answer or an empty formatted text returns null, and
            // renderSolutionDetail then adds nothing for this render.
            if (correctAnswer == null) {
                return null;
            }
            String solutionTypeName = AnswerTextUtils.getLabel(solutionType);
            String correctAnswerText = AnswerFormatter.format(solutionType,
                    correctAnswer, solutionTypeName);
            if (StringUtils.isEmpty(correctAnswerText)) {
                return null;
            }
            TextView view = QuestionViewHelper.createAnswerTextView(context);
            // The two flags cover different cases, so the final else means answered but not
            // correct. userAnswer is non-null there and safe to format.
            boolean unanswered = userAnswer == null || !userAnswer.isAnswered();
            boolean answeredCorrectly = userAnswer != null && userAnswer.isAnswered() &&
                    userAnswer.isCorrect(correctAnswer);
            SpannableString spannable;
            if (unanswered) {
                spannable = AnswerTextUtils.correctAnswerText(context, correctAnswerText);
            }
            else if (answeredCorrectly) {
                spannable = removeOnCorrect ? new SpannableString("做对题目将从错题本移除") : AnswerTextUtils.correctAnswerText(context,
                        correctAnswerText);
            }
            else {
                String userAnswerText = AnswerFormatter.format(solutionType, userAnswer,
                        solutionTypeName);
                spannable = AnswerTextUtils.compareAnswerText(context, correctAnswerText, userAnswerText);
            }
            view.setText(spannable);
            return view;
        }
    }

    /**
     * Holds the practice layout used by QuestionViewHelper. The constructor inflates the layout,
     * places a fresh scroll wrapper into its practice_content area and records the scroll view,
     * content layout and submit button. renderQuestion and renderSolutionDetail toggle the submit
     * button's visibility.
     */
    static class PracticeViewHolder implements QuestionViewHelper.ViewHolder {
        ViewGroup rootView;
        FbScrollView scrollView;
        LinearLayout contentLayout;
        View submitView;

        public PracticeViewHolder(Context context) {
            rootView = (ViewGroup) LayoutUtils.inflate(context, ResourceIds.layout.question_exercise_practice_view, null, false);
            ViewGroup practiceContent = (ViewGroup) rootView.findViewById(ResourceIds.id.practice_content);
            submitView = rootView.findViewById(ResourceIds.id.practice_submit);
            QuestionViewHelper.ScrollContent scrollWrapper = new QuestionViewHelper.ScrollContent(context);
            LayoutUtils.addMatchParent(practiceContent, scrollWrapper.getRootView());
            scrollView = scrollWrapper.getScrollView();
            contentLayout = scrollWrapper.getContentLayout();
        }

        @Override
        public ViewGroup getRootView() {
            return rootView;
        }

        @Override
        public FbScrollView getScrollView() {
            return scrollView;
        }

        @Override
        public LinearLayout getContentLayout() {
            return contentLayout;
        }
    }
}
