/*
 * Builds the analysis screen for an essay ("shenlun") question as a vertical stack of expandable
 * cards, filling each card from the question, its analysis or the user's answer. init must run
 * first: it inflates the layout and binds every card field. Each show method then fills one card,
 * sets its title and content, and makes it visible only when its input passes that method's
 * checks; on failed checks the card is left as it was. showTxyVideo and showOne2OneCard fetch data
 * on an IO scheduler and fill their cards later on the main thread. setUbbHandler must be called
 * before showMyAnswer so the essay answer view gets the handler.
 */
package com.vallenix.android.essay.feature.exercise.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.business.ke.Api;
import com.vallenix.android.business.ke.data.Episode;
import com.vallenix.android.business.ke.data.MediaMeta;
import com.vallenix.android.business.ke.data.Teacher;
import com.vallenix.android.business.question.data.UserAnswer;
import com.vallenix.android.business.question.data.accessory.LabelContentAccessory;
import com.vallenix.android.business.question.data.answer.WritingAnswer;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.essay.feature.manual.data.ManualUserAnswer;
import com.vallenix.android.essay.feature.manual.ui.EssayMyImageAnswerView;
import com.vallenix.android.essay.feature.manual.ui.EssayMyImageReviewView;
import com.vallenix.android.essay.prime_manual.analysis.ui.ShenlunMyManualAdvantageView;
import com.vallenix.android.essay.prime_manual.analysis.ui.ShenlunMyManualTextAnswerView;
import com.vallenix.android.essay.prime_manual.report.PrimeManualUserAnswer;
import com.vallenix.android.module.vip.ui.VipVideoView;
import com.vallenix.android.question.common.KeApi;
import com.vallenix.android.question.common.data.shenlun.question.ShenlunQuestion;
import com.vallenix.android.question.common.data.shenlun.report.QuestionAnalysis;
import com.vallenix.android.question.common.data.shenlun.report.QuestionDiagnose;
import com.vallenix.android.question.common.render.MemberVideoRender;
import com.vallenix.android.question.common.ui.shenlun.my_answer.ShenlunMyAnswerView;
import com.vallenix.android.question.common.view.VideoScoreBarView;
import com.vallenix.android.question.common.viewmodel.OneToOneAnswerViewModel;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.ApiObserver;
import com.vallenix.android.ubb.UbbView;
import com.vallenix.android.ui.ExpandableCardView;
import com.vallenix.android.ui.PopupMenu;
import com.vallenix.android.videoplayer.FbVideoPlayerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ApiClient;
import unnamed.CollectionUtil;
import unnamed.DebugReporter;
import unnamed.DimensionUtil;
import unnamed.ElementFinder;
import unnamed.EssayR;
import unnamed.EventTracker;
import unnamed.JoinUtil;
import unnamed.JsonUtil;
import unnamed.LayoutUtils;
import unnamed.ListUtil;
import unnamed.MemberManager;
import unnamed.QuestionCommonR;
import unnamed.Route;
import unnamed.Router;
import unnamed.TextUtil;
import unnamed.TikuImageProcessor;
import unnamed.UbbHandler;
import unnamed.UiSchedulers;
import unnamed.VideoProgressListener;
import unnamed.WorkSchedulers;

public class EssayAnalysisPanel extends FbLinearLayout {
    /**
     * ButterKnife.bind in init fills these card fields from the inflated layout, so any of them
     * read before init runs is null.
     */
    @BindView
    ExpandableCardView sourceView;
    @BindView
    TextView questionTypeView;

    @BindView
    ExpandableCardView one2oneView;

    @BindView
    ExpandableCardView scoreAnalysisView;
    @BindView
    ExpandableCardView myAnswerView;
    @BindView
    ExpandableCardView diagnoseView;

    @BindView
    ExpandableCardView videoAnalysisView;

    @BindView
    ExpandableCardView demonstrateView;

    @BindView
    ExpandableCardView txyVideoView;

    @BindView
    ExpandableCardView myManualTextAnswerView;
    @BindView
    ExpandableCardView myManualAdvantageView;
    @BindView
    ExpandableCardView myManualDisadvantageView;

    @BindView
    ExpandableCardView myManualImageAnswerView;
    @BindView
    ExpandableCardView myManualImageReviewView;

    @BindView
    ExpandableCardView processView;
    @BindView
    ExpandableCardView thoughtView;
    @BindView
    ExpandableCardView solutionView;
    /**
     * These two are only passed on to the essay answer view in showMyAnswer, and stay null until
     * setUbbHandler is called.
     */
    private ViewGroup ubbContainer;
    private UbbHandler ubbHandler;

    public EssayAnalysisPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    public EssayAnalysisPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public EssayAnalysisPanel(Context context) {
        super(context);
    }

    /**
     * Only stores the references; they are read when showMyAnswer builds its answer view, so
     * setting them afterwards does not reach a view that already exists.
     */
    public void setUbbHandler(UbbHandler ubbHandler, ViewGroup container) {
        this.ubbHandler = ubbHandler;
        this.ubbContainer = container;
    }

    @Override
    public void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        // The super call runs before inflating, and inflating with attachToRoot true adds the
        // layout's children to this panel; bind has to come after the inflate, or it finds no
        // views to bind.
        super.init(context, inflater, attrs);
        inflater.inflate(EssayR.layout.essay_analysis_panel, this, true);
        ButterKnife.bind(this);
    }

    /**
     * Only the empty case changes visibility: a null analysis or empty type hides the label, while
     * a non-empty type only sets its text and keeps whatever visibility the label already has.
     */
    public void bindQuestionType(QuestionAnalysis analysis) {
        if (analysis == null || TextUtil.isEmpty((CharSequence) analysis.getType())) {
            questionTypeView.setVisibility(GONE);
        } else {
            questionTypeView.setText(analysis.getType());
        }
    }

    /**
     * A null videoInfo leaves the card untouched. Otherwise it stacks a member video view and a
     * score bar in a vertical container. The buy and trial-end callbacks open the pay page with an
     * fb_source built from the question id; for example, question 123 gives
     * "member_video_shenlun_123".
     */
    public void showVideoAnalysis(long questionId, VipVideoView.VideoInfo videoInfo) {
        if (videoInfo == null) {
            return;
        }
        LinearLayout contentView = new LinearLayout(getContext());
        contentView.setOrientation(LinearLayout.VERTICAL);
        VipVideoView videoView = new VipVideoView(getContext());
        videoView.render(videoInfo, "shenlun", new VipVideoView.Callback() {
            @Override
            public void onBuyClick() {
                Route request = new Route.Builder()
                        .uri("/member/pay").addParam("tiCourse", "shenlun")
                        .addParam("fb_source", String.format("member_video_%s_%s", "shenlun", questionId))
                        .build();
                Router.getInstance().open(EssayAnalysisPanel.this.getContext(), request);
                Router.getInstance().open(EssayAnalysisPanel.this.getContext(),
                        new Route.Builder().uri("/member/pay").addParam("tiCourse", "shenlun").build());
                // extraData is cast to int and picks the event label: 26 gives "单题", any other
                // value gives "套题". The same rule appears in all three callbacks.
                int type = (int) videoInfo.extraData;
                EventTracker.track(10020704L, "类型", type == 26 ? "单题" : "套题");
            }

            @Override
            public void onTrialEnd() {
                Route request = new Route.Builder()
                        .uri("/member/pay").addParam("tiCourse", "shenlun")
                        .addParam("fb_source", String.format("member_video_%s_%s", "shenlun", questionId))
                        .build();
                Router.getInstance().open(EssayAnalysisPanel.this.getContext(), request);
                int type = (int) videoInfo.extraData;
                EventTracker.track(10020705L, "类型", type == 26 ? "单题" : "套题");
            }

            @Override
            public void onPlay() {
                int type = (int) videoInfo.extraData;
                EventTracker.track(10020703L, "类型", type == 26 ? "单题" : "套题");
            }
        });
        contentView.addView(videoView);

        VideoScoreBarView barView = new VideoScoreBarView(getContext());

        // Membership is read once here, so the score bar keeps this state even if membership
        // changes while the card is shown.
        boolean isVip = MemberManager.getInstance().isMember("shenlun");
        barView.render(videoInfo.episode, isVip);
        LayoutUtils.addView(contentView, barView);

        // The card is expanded before its content is set and before it becomes visible, so it
        // appears already open.
        videoAnalysisView.setTitle("解析视频");
        videoAnalysisView.expand();
        videoAnalysisView.setContent(contentView);
        videoAnalysisView.setVisibility(VISIBLE);
    }


    /**
     * Needs both videoInfo and its episode. Media type 1 fetches the playable media over the
     * network, media type 0 opens a separate episode screen when tapped, and any other type shows
     * nothing.
     */
    public void showTxyVideo(VipVideoView.VideoInfo videoInfo) {
        if (videoInfo != null && videoInfo.episode != null) {
            Episode episode = videoInfo.episode;
            // Inflating with a null root means the layout root's own layout_* attributes are not
            // applied here; the card's setContent later places the view.
            View contentView = LayoutInflater.from(getContext()).inflate(EssayR.layout.solution_txy_video_view, null);
            FbVideoPlayerView videoView = contentView.findViewById(EssayR.id.solution_txy_video);
            videoView.setCover(EssayR.drawable.question_txy_video_cover);
            // The cover is made visible so the cover image shows before playback starts.
            View coverView = videoView.findViewById(EssayR.id.video_cover);
            coverView.setVisibility(VISIBLE);

            if (1 == episode.getMediaType()) {
                ApiClient.getInstance().create(Api.getBaseUrl("gwy"), Api.class)
                        .episodeMedia(episode.getId(), 0L, episode.getBizType(), episode.getBizId())
                        .subscribeOn(WorkSchedulers.io())
                        .observeOn(UiSchedulers.main())
                        .subscribe(new ApiObserver<BaseRsp<List<MediaMeta>>>(null) {
                            @Override
                            public void onSuccess(BaseRsp<List<MediaMeta>> rsp) {
                                // A failed response, or a list where no entry passes the filter,
                                // leaves the card hidden; the card is only shown once a matching
                                // media URL is found.
                                if (rsp.isSuccess()) {
                                    List<MediaMeta> mediaMetaList = rsp.getData();
                                    // ElementFinder applies MemberVideoRender's shared
                                    // MEDIA_FILTER to the returned list and gives null when
                                    // nothing matches.
                                    MediaMeta wantedMediaMeta = ElementFinder.find(mediaMetaList, MemberVideoRender.MEDIA_FILTER);
                                    if (wantedMediaMeta != null) {
                                        videoView.setVideo(episode.getTitle(), wantedMediaMeta.getUrl(), new VideoProgressListener() {

                                            // The listener only forwards to the base class and
                                            // adds no progress handling of its own.
                                            @Override
                                            public void onProgress(int total, int finished) {
                                                super.onProgress(total, finished);
                                            }
                                        });
                                        txyVideoView.setContent(contentView);
                                        txyVideoView.expand();
                                        txyVideoView.setVisibility(VISIBLE);
                                    }
                                }
                            }
                        });
            } else {
                // This branch makes no network call: the card shows at once, and the big play
                // button opens the episode route.
                if (episode.getMediaType() == 0) {
                    videoView.findViewById(EssayR.id.video_play_big).setOnClickListener(
                            v -> openEpisodeVideo("gwy", episode, v));
                    txyVideoView.setContent(contentView);
                    txyVideoView.expand();
                    txyVideoView.setVisibility(VISIBLE);
                }
            }
        }
    }


    /**
     * Builds the path with a fixed lecture id of 0; for example, prefix "gwy" and episode 55 give
     * "/gwy/lecture/0/episode/55/video", with downloading turned off.
     */
    private void openEpisodeVideo(String tikuPrefix, Episode episode, View v) {
        Route request = new Route.Builder().uri(String.format("/%s/lecture/%s/episode/%s/video", tikuPrefix, 0, episode.getId()))
                .addParam("downloadEnable", false)
                .build();
        Router.getInstance().open(getContext(), request);
    }

    /**
     * An exerciseType of 2 takes the essay path, which renders the analysis through
     * ShenlunMyAnswerView and shows nothing when the analysis is null. Every other type renders
     * the plain written answer as UBB text, with a "not answered" message as fallback.
     */
    public void showMyAnswer(int exerciseType, UserAnswer answer, QuestionAnalysis questionAnalysis) {
        boolean isEssayExercise = exerciseType == 2;
        if (isEssayExercise) {
            if (questionAnalysis != null) {
                myAnswerView.setTitle("我的作答");
                myAnswerView.expand();
                // The tips_view looked up further down lives in this custom title layout, so this
                // call must come before that findViewById, or the lookup returns null.
                myAnswerView.setTitleCustomView(EssayR.layout.analysis_card_view_tip);
                ShenlunMyAnswerView answerView = new ShenlunMyAnswerView(getContext());
                answerView.setUbbHandler(ubbHandler, ubbContainer);
                answerView.render(questionAnalysis);
                // The side margins are cleared in place on the content container's params so the
                // answer view spans the full card width; the cast requires that container to sit
                // in a LinearLayout.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) myAnswerView.getContentContainer().getLayoutParams();
                lp.leftMargin = 0;
                lp.rightMargin = 0;

                myAnswerView.setContent(answerView);
                myAnswerView.findViewById(EssayR.id.tips_view).setOnClickListener(
                        v -> showTipsPopup(questionAnalysis, v)
                );
                myAnswerView.setVisibility(VISIBLE);
            }
        } else {
            String ubbString;
            // The checks short-circuit in order: a null answer, a null payload and an empty text
            // each choose the fallback message. The cast assumes the payload is a WritingAnswer.
            if (answer == null || answer.getAnswer() == null || TextUtil.isEmpty((CharSequence) ((WritingAnswer) answer.getAnswer()).getAnswer())) {
                ubbString = "你没有作答本题";
            } else {
                ubbString = ((WritingAnswer) answer.getAnswer()).getAnswer();
            }
            UbbView ubbView = new UbbView(getContext());
            ubbView.setIndent(2);
            ubbView.setUbb(ubbString);
            myAnswerView.setTitle("我的作答");
            myAnswerView.expand();
            myAnswerView.setContent(ubbView);
            myAnswerView.setVisibility(VISIBLE);
        }
    }

    /**
     * A question type of 25 chooses the marking-focus tip, and any other type the
     * scoring-highlight tip. The PopupMenu cast requires the panel's context to be an Activity.
     */
    private void showTipsPopup(QuestionAnalysis questionAnalysis, View anchorView) {
        boolean isReadMark = questionAnalysis.getQuestionType() == 25;
        String tipText = isReadMark
                ? "划线处为阅卷过程中的主要关注点，点“批”可见评语。" : "划线表示该要点得分；标颜色的词为核心关键词。";
        View contentView = LayoutInflater.from(getContext()).inflate(EssayR.layout.popup_tips, null);
        TextView textView = contentView.findViewById(EssayR.id.text_view);
        // Adds 2dp of extra line spacing while keeping the spacing multiplier at 1.
        textView.setLineSpacing(DimensionUtil.dpToPx(2.0F), 1.0F);
        textView.setText(tipText);
        PopupMenu popupMenu = new PopupMenu((Activity) getContext());
        popupMenu.setContentView(contentView);
        popupMenu.setBackgroundColor(getResources().getColor(EssayR.color.bg_score_analysis_tips));
        popupMenu.show(anchorView);
    }

    /**
     * Shown only when the analysis, its score analysis and that score analysis's isShow flag are
     * all present and true. Unlike the other cards, this one gets no title or expand call here.
     */
    public void showScoreAnalysis(QuestionAnalysis questionAnalysis, int exerciseType) {
        if (questionAnalysis != null && questionAnalysis.getScoreAnalysis() != null
                && questionAnalysis.getScoreAnalysis().isShow()) {
            EssayScoreAnalysisView scoreAnalysisView = new EssayScoreAnalysisView(getContext());
            scoreAnalysisView.render(questionAnalysis, exerciseType);
            // The this. prefix is needed because a local variable with the same name shadows the
            // card field.
            this.scoreAnalysisView.setContent(scoreAnalysisView);
            this.scoreAnalysisView.setVisibility(VISIBLE);
        }
    }

    /**
     * An unreviewed answer gets a "waiting" title view and only its raw text. A reviewed answer is
     * rendered with the analysis score and preset score, so questionAnalysis must not be null in
     * that case.
     */
    public void showManualTextAnswer(PrimeManualUserAnswer answer, QuestionAnalysis questionAnalysis) {
        if (answer == null) {
            return;
        }
        myManualTextAnswerView.setTitle("我的作答");
        if (!answer.isReview()) {
            myManualTextAnswerView.setTitleCustomView(EssayR.layout.prime_manual_card_view_wait);
        }
        myManualTextAnswerView.expand();
        ShenlunMyManualTextAnswerView answerView = new ShenlunMyManualTextAnswerView(getContext());
        if (!answer.isReview()) {
            answerView.render(answer.getAnswer());
        } else {
            answerView.render(answer, questionAnalysis.getScore(), questionAnalysis.getDPresetScore());
        }
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) myManualTextAnswerView.getContentContainer().getLayoutParams();
        lp.leftMargin = 0;
        lp.rightMargin = 0;
        myManualTextAnswerView.setContent(answerView);
        myManualTextAnswerView.setVisibility(VISIBLE);
    }

    public void showManualAdvantage(PrimeManualUserAnswer answer) {
        // The card only appears for a reviewed answer that has non-empty advantage text, and it
        // shows that text together with the teacher id.
        if (answer == null || !answer.isReview() || TextUtil.isEmpty((CharSequence) answer.getAdvantage())) {
            return;
        }
        myManualAdvantageView.setTitle("优缺点分析");
        ShenlunMyManualAdvantageView advantageView = new ShenlunMyManualAdvantageView(getContext());
        advantageView.render(answer.getTeacherId(), answer.getAdvantage());
        myManualAdvantageView.setContent(advantageView);
        myManualAdvantageView.setVisibility(VISIBLE);
    }

    /**
     * Reuses the advantage view class to show the disadvantage text in its own card, under the
     * same reviewed and non-empty conditions.
     */
    public void showManualDisadvantage(PrimeManualUserAnswer answer) {
        if (answer == null || !answer.isReview() || TextUtil.isEmpty((CharSequence) answer.getDisadvantage())) {
            return;
        }
        myManualDisadvantageView.setTitle("问题详解");
        ShenlunMyManualAdvantageView advantageView = new ShenlunMyManualAdvantageView(getContext());
        advantageView.render(answer.getTeacherId(), answer.getDisadvantage());
        myManualDisadvantageView.setContent(advantageView);
        myManualDisadvantageView.setVisibility(VISIBLE);
    }

    /**
     * There is no null check here; the answer goes straight to the image view, and the card is
     * always expanded and shown.
     */
    public void showManualImageAnswer(ManualUserAnswer answer) {
        EssayMyImageAnswerView answerView = new EssayMyImageAnswerView(getContext());
        answerView.render(answer);
        myManualImageAnswerView.setContent(answerView);
        myManualImageAnswerView.expand();
        myManualImageAnswerView.setVisibility(VISIBLE);
    }

    /**
     * Same pattern as the image answer, with the tutor passed to the review view as well.
     */
    public void showManualImageReview(ManualUserAnswer answer, Teacher tutor) {
        EssayMyImageReviewView reviewView = new EssayMyImageReviewView(getContext());
        reviewView.render(answer, tutor);
        myManualImageReviewView.setContent(reviewView);
        myManualImageReviewView.expand();
        myManualImageReviewView.setVisibility(VISIBLE);
    }

    /**
     * Reads the "reference" accessory. The UBB view gets a shenlun image processor for images in
     * the content, but no indent, unlike the thought and process cards.
     */
    public void showReference(ShenlunQuestion question) {
        if (question == null) {
            return;
        }
        LabelContentAccessory accessory = question.getLabelContentAccessory("reference");
        if (accessory == null || TextUtil.isEmpty((CharSequence) accessory.getContent())) {
            return;
        }
        UbbView ubbView = new UbbView(getContext());
        ubbView.setImageProcessor(new TikuImageProcessor("shenlun"));
        ubbView.setUbb(accessory.getContent());
        solutionView.setTitle("参考答案");
        solutionView.setContent(ubbView);
        solutionView.setVisibility(VISIBLE);
    }

    /**
     * Reads the "demonstrate" accessory and combines the two-level indent with the shenlun image
     * processor.
     */
    public void showDemonstrate(ShenlunQuestion question) {
        if (question == null) {
            return;
        }
        LabelContentAccessory accessory = question.getLabelContentAccessory("demonstrate");
        if (accessory == null || TextUtil.isEmpty((CharSequence) accessory.getContent())) {
            return;
        }
        UbbView ubbView = new UbbView(getContext());
        ubbView.setIndent(2);
        ubbView.setImageProcessor(new TikuImageProcessor("shenlun"));
        ubbView.setUbb(accessory.getContent());
        demonstrateView.setTitle("答题演示");
        demonstrateView.setContent(ubbView);
        demonstrateView.setVisibility(VISIBLE);
    }

    /**
     * Weak exercises and a null analysis skip the card entirely. Otherwise it requests card type 1
     * with one scene context describing this question, and on success shows the card only if the
     * reply holds a displayable item for this question id.
     */
    public void showOne2OneCard(long exerciseId, int exerciseType, boolean isWeakExercise, QuestionAnalysis questionAnalysis) {
        if (questionAnalysis != null && !isWeakExercise) {
            long questionId = questionAnalysis.getQuestionId();
            OneToOneAnswerViewModel.CardsRequest cardsRequest = new OneToOneAnswerViewModel.CardsRequest();
            List<Integer> cardTypes = new ArrayList<>();
            cardTypes.add(1);
            cardsRequest.setCardTypes(cardTypes);
            List<OneToOneAnswerViewModel.SceneContexts> sceneContexts = new ArrayList<>();
            OneToOneAnswerViewModel.SceneContexts context = new OneToOneAnswerViewModel.SceneContexts();
            // Inside this branch isWeakExercise is false, so the value set here is 3.
            int fbExerciseType = isWeakExercise ? 4 : 3;
            context.setExerciseType(fbExerciseType);
            context.setExerciseId(exerciseId);
            // The caller's exerciseType goes into the category id field, while the question type
            // is fixed at 12.
            context.setCategoryId(exerciseType);
            context.setTikuPrefix("shenlun");
            context.setQuestionId(questionId);
            context.setQuestionType(12);
            // Score and full mark are sent only when a score analysis exists; otherwise those
            // fields keep the request object's defaults.
            if (questionAnalysis.getScoreAnalysis() != null) {
                context.setScore(questionAnalysis.getScoreAnalysis().getScore());
                context.setTotalScore(questionAnalysis.getScoreAnalysis().getFullMark());
            }
            sceneContexts.add(context);
            cardsRequest.setSceneContexts(sceneContexts);
            // The request is serialised to JSON and reported under a debug key before it is sent.
            DebugReporter.getInstance().report("debug_report_display_cards", null, JsonUtil.toJson(cardsRequest));
            ApiClient.getInstance().create(KeApi.getBaseUrl(), KeApi.class).one2oneAnswerAdvert(cardsRequest)
                    .subscribeOn(WorkSchedulers.io())
                    .observeOn(UiSchedulers.main())
                    .subscribe(new ApiObserver<BaseRsp<Map<Long, OneToOneAnswerViewModel.QuestionCard>>>() {
                        @Override
                        public void onSuccess(BaseRsp<Map<Long, OneToOneAnswerViewModel.QuestionCard>> rsp) {
                            // The captured long questionId is boxed to Long for the map lookup,
                            // matching the map's key type.
                            if (!rsp.isSuccess() || rsp.getData() == null || rsp.getData().get(questionId) == null) {
                                return;
                            }

                            OneToOneAnswerViewModel.QuestionCard card = rsp.getData().get(questionId);
                            // A null card, an empty item collection, or a missing or
                            // non-displayable entry from get(1) ends the callback without showing
                            // anything.
                            if (card == null || CollectionUtil.isEmpty(card.getCardItems())
                                    || card.getCardItems().get(1) == null
                                    || !card.getCardItems().get(1).isDisplay()) {
                                return;
                            }

                            // The view is inflated with the card's own context and a null root,
                            // then handed to setContent.
                            View cardView = LayoutInflater.from(one2oneView.getContext()).inflate(QuestionCommonR.layout.solution_one2one_card_view, null);
                            final TextView cardText = cardView.findViewById(QuestionCommonR.id.one2one_card_text);
                            cardText.setText("自动批改有疑问？粉笔老师为你答疑解惑");
                            final TextView cardReservation = cardView.findViewById(QuestionCommonR.id.one2one_card_reservation);
                            // The click handler is a private method of this anonymous observer,
                            // referenced by method reference.
                            cardReservation.setOnClickListener(this::onReservationClick);

                            one2oneView.setTitle("1对1");
                            one2oneView.setContent(cardView);
                            one2oneView.setVisibility(VISIBLE);
                        }

                        // Records the click event, then opens "/shenlun/one2one/home" with a fixed
                        // entrySource parameter.
                        private void onReservationClick(View view) {
                            EventTracker.track(20017023L);
                            Route.Builder builder = new Route.Builder()
                                    .uri(String.format("/%s/one2one/home", "shenlun"))
                                    .addParam("entrySource", "1v1_exercise_report_answer_shenlun");
                            Router.getInstance().open(one2oneView.getContext(), builder.build());
                        }
                    });
        }
    }

    /**
     * Two gates apply: it returns when both lists are empty, and again when both joined texts are
     * empty, which drops lists whose entries join to nothing. The diagnose view still receives the
     * raw lists, not the joined text.
     */
    public void showDiagnose(QuestionDiagnose diagnose) {
        if (diagnose == null) return;
        final boolean noAdvantages = ListUtil.isEmpty(diagnose.getAdvantages());
        final boolean noIssues = ListUtil.isEmpty(diagnose.getIssues());
        if (noAdvantages && noIssues) return;
        String advantagesText = JoinUtil.join(diagnose.getAdvantages());
        String issuesText = JoinUtil.join(diagnose.getIssues());
        if (TextUtil.isEmpty((CharSequence) advantagesText) && TextUtil.isEmpty((CharSequence) issuesText)) {
            return;
        }

        EssayAnalysisDiagnoseView diagnoseView = new EssayAnalysisDiagnoseView(getContext());
        diagnoseView.render(diagnose.getAdvantages(), diagnose.getIssues());
        this.diagnoseView.setTitle("答卷诊断");
        this.diagnoseView.setContent(diagnoseView);
        this.diagnoseView.setVisibility(VISIBLE);
    }

    /**
     * Reads the "thought" accessory and renders it as indented UBB with no image processor.
     */
    public void showThought(ShenlunQuestion question) {
        if (question == null) {
            return;
        }
        LabelContentAccessory accessory = question.getLabelContentAccessory("thought");
        if (accessory == null || TextUtil.isEmpty((CharSequence) accessory.getContent())) {
            return;
        }
        UbbView ubbView = new UbbView(getContext());
        ubbView.setIndent(2);
        ubbView.setUbb(accessory.getContent());
        thoughtView.setTitle("答题思路");
        thoughtView.setContent(ubbView);
        thoughtView.setVisibility(VISIBLE);
    }

    /**
     * Same as showThought, but for the "process" accessory under its own card.
     */
    public void showProcess(ShenlunQuestion question) {
        if (question == null) {
            return;
        }
        LabelContentAccessory accessory = question.getLabelContentAccessory("process");
        if (accessory == null || TextUtil.isEmpty((CharSequence) accessory.getContent())) {
            return;
        }
        UbbView ubbView = new UbbView(getContext());
        ubbView.setIndent(2);
        ubbView.setUbb(accessory.getContent());
        processView.setTitle("答题过程");
        processView.setContent(ubbView);
        processView.setVisibility(VISIBLE);
    }

    /**
     * An empty source leaves the card untouched. Otherwise a 16sp text view is built, and the
     * this. prefix reaches the card field that the local TextView name shadows.
     */
    public void showSource(String source) {
        if (TextUtil.isEmpty((CharSequence) source)) {
            return;
        }

        TextView sourceView = new TextView(getContext());
        sourceView.setTextSize(16);
        sourceView.setTextColor(getResources().getColor(EssayR.color.text_black_light));
        sourceView.setText(source);

        this.sourceView.setTitle("来源");
        this.sourceView.setContent(sourceView);
        this.sourceView.setVisibility(VISIBLE);
    }

}
