/*
 * Shows the grading report for one essay exercise whose id arrives as a route parameter. onCreate
 * checks the id, sets the title and starts loadReport. That fetches the report off the main thread
 * and, on success, stores it in the report field and runs renderReport, which fills each panel in
 * a fixed order. A failure or a null report replaces the page with the failure view. Once a report
 * is stored, a video episode for its paper may be fetched and rendered into a card, and an advert
 * is loaded either way. Subclasses can change the source (fetchReport), the mock-exam mode
 * (isMockExam) and each render step.
 */
package com.vallenix.android.essay.feature.exercise.report;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.business.advert.report.ReportAdvertLogic;
import com.vallenix.android.business.ke.data.Episode;
import com.vallenix.android.business.question.view.report.ReportDetailPanel;
import com.vallenix.android.business.question.view.report.ReportScorePanel;
import com.vallenix.android.essay.feature.exercise.report.capacity.CapacityPanel;
import com.vallenix.android.essay.feature.exercise.report.ui.EssayReportQuestionItemView;
import com.vallenix.android.essay.feature.exercise.report.ui.EssayReportTitleView;
import com.vallenix.android.mkds.view.JamMemberReportBanner;
import com.vallenix.android.module.vip.ui.VipVideoView;
import com.vallenix.android.question.common.data.shenlun.report.QuestionAnalysis;
import com.vallenix.android.question.common.data.shenlun.report.QuestionDiagnose;
import com.vallenix.android.question.common.data.shenlun.report.ShenlunExerciseReport;
import com.vallenix.android.question.common.view.VideoScoreBarView;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.ui.ExpandableCardView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import unnamed.ApiObserver;
import unnamed.CollectionUtils;
import unnamed.EssayApi;
import unnamed.EventLogger;
import unnamed.ExerciseTypeUtils;
import unnamed.LoadEpisodesTask;
import unnamed.MemberManager;
import unnamed.R;
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.TimeFormats;
import unnamed.ToastHelper;
import unnamed.ViewHelper;
import unnamed.ViewUtils;

public class EssayExerciseReportActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    protected TitleBar titleBar;
    @BindView(R.id.scroll_view)
    protected NestedScrollView scrollView;
    @BindView(R.id.title_container)
    protected LinearLayout titleContainer;
    @BindView(R.id.report_score_panel)
    protected ReportScorePanel reportScorePanel;
    @BindView(R.id.member_report_banner)
    protected JamMemberReportBanner memberReportBanner;
    @BindView(R.id.report_detail_panel)
    protected ReportDetailPanel reportDetailPanel;
    @BindView(R.id.video_card_view)
    protected ExpandableCardView videoCardView;
    @BindView(R.id.exam_status_container)
    protected LinearLayout examStatusContainer;
    @BindView(R.id.exam_status_title_view)
    protected TextView examStatusTitleView;
    @BindView(R.id.exam_status_detail_view)
    protected TextView examStatusDetailView;
    @BindView(R.id.exam_status_items_container)
    protected LinearLayout examStatusItemsContainer;
    @BindView(R.id.capacity_container)
    protected LinearLayout capacityContainer;
    @BindView(R.id.capacity_panel)
    protected CapacityPanel capacityPanel;
    @BindView(R.id.advert_container)
    protected FrameLayout advertContainer;
    @BindView(R.id.report_detail_view)
    protected TextView reportDetailView;
    @BindView(R.id.load_failed_view)
    protected TextView loadFailedView;

    /**
     * Filled from the route path or query, and every request here (report, advert, analysis page)
     * is keyed by it. onCreate rejects only negative values, so zero passes through.
     */
    @PathVariable
    @RequestParam
    public long exerciseId;

    /**
     * Null until loadReport delivers a non-null result. All render methods and the video callbacks
     * read this field, so none of them may run before it is set.
     */
    public ShenlunExerciseReport report;
    /**
     * Set only in onSubscribe of the report request, so onDestroy can dispose it; the advert and
     * video requests are not held here.
     */
    protected Disposable pendingRequest = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // For a negative id a toast is shown and the activity finishes before any request starts;
        // the return keeps the rest of onCreate from running on a finishing activity.
        if (exerciseId < 0) {
            ToastHelper.show("非法调用");
            finish();
            return;
        }

        // The title depends on isMockExam, which returns false here unless a subclass overrides
        // it.
        titleBar.setTitle(isMockExam() ? "模考报告" : "批改报告");

        loadReport();
    }

    @Override
    public void onDestroy() {
        // A report still on its way is dropped with the screen.
        if (pendingRequest != null) {
            pendingRequest.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // While the current video view is full screen, back only leaves full screen; a second
        // press then goes through the normal back handling.
        VipVideoView videoView = VipVideoView.Manager.getInstance().getCurrentView();
        if (videoView != null && videoView.isFullScreen()) {
            videoView.exitFullScreen();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for request code 701 reload the advert; every other result only reaches the base
        // class.
        if (701 == requestCode) {
            loadAdvert();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.essay_exercise_report_activity;
    }

    protected void loadReport() {
        // The loading dialog is shown before the request and dismissed on both the success and the
        // error path.
        dialogManager.show(LoadingDataDialog.class);
        // The report is fetched on the IO scheduler and delivered on the main thread, so the
        // callbacks below may touch views directly.
        fetchReport()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<ShenlunExerciseReport>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Kept so that disposing it in onDestroy stops a report that arrives after the
                // screen is gone from being delivered.
                pendingRequest = d;
            }

            @Override
            public void onNext(ShenlunExerciseReport report) {
                onReportLoaded(report);
            }

            // A null report counts as a failure. Otherwise the report is stored first, because
            // renderReport, loadVideo and the video callbacks all read the field, not this
            // argument.
            public void onReportLoaded(ShenlunExerciseReport report) {
                dialogManager.dismiss(LoadingDataDialog.class);
                if (report == null) {
                    showLoadFailed();
                } else {
                    EssayExerciseReportActivity.this.report = report;

                    renderReport();

                    // The video is requested only when the report says it has one and its paper id
                    // is positive; the id is narrowed to int because the episode task takes an int
                    // array.
                    if (EssayExerciseReportActivity.this.report.hasVideo() && EssayExerciseReportActivity.this.report.getPaperId() > 0) {
                        loadVideo((int) EssayExerciseReportActivity.this.report.getPaperId());
                    }
                    // The advert loads whether or not a video was requested.
                    loadAdvert();
                }
            }

            @Override
            public void onError(Throwable e) {
                // super runs the base observer's own error handling before the dialog is dismissed
                // and the failure view is shown.
                super.onError(e);
                dialogManager.dismiss(LoadingDataDialog.class);
                showLoadFailed();
            }
        });
    }

    protected Observable<ShenlunExerciseReport> fetchReport() {
        // Subclasses may override this to fetch from another source, but the result must still be
        // a ShenlunExerciseReport for the shared rendering.
        return EssayApi.getExerciseReport(exerciseId);
    }

    public void loadVideo(int paperId) {
        // Asks for the episodes of a single paper id; the other task arguments are passed as they
        // stand.
        LoadEpisodesTask task = new LoadEpisodesTask("gwy", 2, new int[]{paperId}) {
            @Override
            protected void onSuccess(HashMap<Integer, Episode> result) {
                super.onSuccess(result);
                // Only the first value of the result map is used, and with several entries which
                // one comes first depends on HashMap iteration order. An empty result leaves the
                // report's video unchanged.
                if (result.size() > 0) {
                    Episode episode = (Episode) result.values().toArray()[0];
                    report.setVideo(episode);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();

                // Renders from the report field rather than from the result, and renderVideo does
                // nothing when that is still null.
                renderVideo(report.getVideo());
            }
        };
        task.call(getActivity());
    }

    public void loadAdvert() {
        // The advert is requested off the main thread and shown on it; errors are only printed, so
        // the advert container keeps its layout visibility.
        ReportAdvertLogic.with(getActivity())
                .loadAdvert(0, "shenlun", this.exerciseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> onAdvertLoaded(info), e -> e.printStackTrace());
    }

    /**
     * Wrapper that the success lambda calls; RxJava's Consumer may throw Exception, so the
     * declared throws is allowed.
     */
    private void onAdvertLoaded(ReportAdvertLogic.AdvertInfo info) throws Exception {
        showAdvert(info);
    }

    public void renderReport() {
        // Guards direct calls; the load path only calls this after storing a non-null report.
        if (report == null) {
            showLoadFailed();
            return;
        }

        // Each step reads the report field and renderExtra is an empty hook. renderTitle and the
        // question items append views without clearing, so this runs once per screen;
        // bindListeners comes last, so the detail link is wired only after a report is drawn.
        renderTitle();
        renderScore();
        renderExtra();
        renderDetail();
        renderExamStatus();
        renderQuestionItems();
        renderCapacity();
        bindListeners();
    }

    protected void renderTitle() {
        // Fragment exercises fill the title view by hand with the name and submit time and hide
        // the rank divider and rank container. Other types go through render with the paper score
        // rank.
        if (ExerciseTypeUtils.isFragment(report.getType())) {
            EssayReportTitleView titleView = new EssayReportTitleView(getActivity());
            ((TextView) titleView.findViewById(R.id.title_view)).setText(report.getName());
            TextView examTimeView = (TextView) titleView.findViewById(R.id.exam_time_view);
            examTimeView.setVisibility(View.VISIBLE);
            examTimeView.setText("交卷时间：" + TimeFormats.formatDateTime(report.getCreatedTime()));
            titleView.findViewById(R.id.state_divider).setVisibility(View.GONE);
            titleView.findViewById(R.id.rank_container).setVisibility(View.GONE);
            titleContainer.addView(titleView);
            titleContainer.setVisibility(View.VISIBLE);
        } else {
            EssayReportTitleView titleView = new EssayReportTitleView(getActivity());
            titleView.render(report.getName(), report.getPaperScoreRank());

            // Types without rank keep the name but hide both rank parts.
            if (ExerciseTypeUtils.isWithoutRank(report.getType())) {
                new ViewHelper(titleView)
                        .setVisibility(R.id.state_divider, View.GONE)
                        .setVisibility(R.id.rank_container, View.GONE);
            }

            titleContainer.addView(titleView);
            titleContainer.setVisibility(View.VISIBLE);
        }
    }

    protected void renderExtra() {
        return;
    }

    protected void renderScore() {
        // Score and full mark are passed as the report holds them; the panel formats them.
        reportScorePanel.render("得分", report.getScore(), report.getDFullMark());
        reportScorePanel.setVisibility(View.VISIBLE);
    }

    protected void renderDetail() {
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        // The pattern keeps at most one decimal and drops a trailing zero: 80.0 shows as 80 and
        // 72.36 as 72.4.
        DecimalFormat df = new DecimalFormat("#.#");

        double highestScore = report.getPaperHighestScore();
        double averageScore = report.getPaperAverageScore();
        // In mock mode the jam statistics, when present, replace the paper's own highest and
        // average scores.
        if (isMockExam() && report.getJamStat() != null) {
            highestScore = report.getJamStat().getHighestScore();
            averageScore = report.getJamStat().getAvgScore();
        }

        // Outside mock mode the panel is hidden when both values are zero; in mock mode it is
        // never hidden here, even with zeros.
        if (!isMockExam() && highestScore == 0 && averageScore == 0) {
            reportDetailPanel.setVisibility(View.GONE);
            return;
        }

        map.put("最高分", df.format(highestScore));
        map.put("平均分", df.format(averageScore));
        reportDetailPanel.render(map);
        reportDetailPanel.setVisibility(View.VISIBLE);
    }

    protected void renderVideo(Episode video) {
        // Returns without change when the card is not bound or no video is available, leaving the
        // card in its layout state.
        if (videoCardView != null && video != null) {
            videoCardView.setVisibility(View.VISIBLE);
            videoCardView.setTitle("试卷分析");

            LinearLayout content = new LinearLayout(getActivity());
            content.setOrientation(LinearLayout.VERTICAL);

            VipVideoView videoView = new VipVideoView(getActivity());
            VipVideoView.VideoInfo videoInfo = new VipVideoView.VideoInfo("gwy", report.getVideo());
            // Pay and member clicks open the same pay route with fb_source built from the paper id
            // (paper 123 gives member_paper_shenlun_123). Both log the same event, plus one more
            // for type 25.
            videoView.bind(videoInfo, "shenlun", new VipVideoView.Callback() {
                @Override
                public void onPayClick() {
                    RouteRequest upgradeUrlRouteData = new RouteRequest.Builder()
                            .path("/member/pay")
                            .param("tiCourse", "shenlun")
                            .param("fb_source", String.format("member_paper_%s_%s", "shenlun", report.getPaperId()))
                            .build();
                    Router.getInstance().open(getActivity(), upgradeUrlRouteData);
                    EventLogger.log(10020521);
                    if (report.getType() == 25) {
                        EventLogger.log(10021212);
                    }
                }

                @Override
                public void onMemberClick() {
                    RouteRequest upgradeUrlRouteData = new RouteRequest.Builder()
                            .path("/member/pay")
                            .param("tiCourse", "shenlun")
                            .param("fb_source", String.format("member_paper_%s_%s", "shenlun", report.getPaperId()))
                            .build();
                    Router.getInstance().open(getActivity(), upgradeUrlRouteData);
                    EventLogger.log(10020521);
                    if (report.getType() == 25) {
                        EventLogger.log(10021212);
                    }
                }

                @Override
                public void onPlay() {
                    EventLogger.log(10020520);
                    if (report.getType() == 25) {
                        EventLogger.log(10021211);
                    }
                }
            });
            content.addView(videoView);

            VideoScoreBarView videoScoreBarView = new VideoScoreBarView(getActivity());
            videoScoreBarView.render(video, MemberManager.getInstance().getMemberInfo("shenlun"));
            ViewUtils.addView(content, videoScoreBarView);

            // The card is expanded and then locked, so the video stays visible and cannot be
            // collapsed.
            videoCardView.setContent(content);
            videoCardView.expand();
            videoCardView.setExpandable(false);

            // Logged on each render of the card, with an extra event for type 25.
            EventLogger.log(10020519);
            if (report.getType() == 25) {
                EventLogger.log(10021210);
            }
        }
    }

    protected void renderExamStatus() {
        examStatusTitleView.setText(isMockExam() ? "考试情况" : "批改情况");

        int questionCount = 0;
        // Report type 1 counts diagnoses and type 2 counts analyses; any other type leaves the
        // count at 0. renderQuestionItems, by contrast, treats every type other than 1 as
        // analyses.
        switch (report.getReportType()) {
            case 1:
                questionCount = report.getDiagnoses() == null ? 0 : report.getDiagnoses().length;
                break;
            case 2:
                questionCount = report.getAnalyses() == null ? 0 : report.getAnalyses().length;
                break;
        }

        // With no questions the unanswered count is forced to 0 rather than being 0 minus the
        // answer count; 5 questions with 3 answered gives 2.
        int unAnswerCount = questionCount == 0 ? 0 : questionCount - report.getAnswerCount();
        // Joins the total, the unanswered count, the elapsed time and, in mock mode, the preset
        // time, with full-width commas between them.
        String examStatus = String.format("共%s道", questionCount) + String.format("，未答%s道", unAnswerCount);
        examStatus += String.format("，用时%s", TimeFormats.formatDuration(report.getElapsedTime()));
        if (isMockExam()) {
            examStatus += String.format("，规定时间%s", TimeFormats.formatDuration(report.getPresetTime()));
        }

        examStatusDetailView.setVisibility(View.VISIBLE);
        examStatusDetailView.setText(examStatus);
        examStatusContainer.setVisibility(View.VISIBLE);
    }

    protected void renderQuestionItems() {
        switch (report.getReportType()) {
            case 1:
                // A missing or empty array hides the container and returns before the final
                // setVisibility.
                if (CollectionUtils.isEmpty(report.getDiagnoses())) {
                    examStatusItemsContainer.setVisibility(View.GONE);
                    return;
                }
                ArrayList<QuestionDiagnose> diagnoseList = new ArrayList<QuestionDiagnose>();
                diagnoseList.addAll(Arrays.asList(report.getDiagnoses()));
                // Each item gets its own view, appended in array order.
                for (QuestionDiagnose item : diagnoseList) {
                    EssayReportQuestionItemView questionItemView = new EssayReportQuestionItemView(getActivity());
                    questionItemView.render(item, isMockExam());
                    examStatusItemsContainer.addView(questionItemView);
                }
                break;
            // Every report type other than 1 renders analyses.
            default:
                if (CollectionUtils.isEmpty(report.getAnalyses())) {
                    examStatusItemsContainer.setVisibility(View.GONE);
                    return;
                }
                ArrayList<QuestionAnalysis> analysisList = new ArrayList<QuestionAnalysis>();
                analysisList.addAll(Arrays.asList(report.getAnalyses()));
                for (QuestionAnalysis item : analysisList) {
                    EssayReportQuestionItemView questionItemView = new EssayReportQuestionItemView(getActivity());
                    questionItemView.render(item, isMockExam());
                    examStatusItemsContainer.addView(questionItemView);
                }
        }
        examStatusItemsContainer.setVisibility(View.VISIBLE);
    }

    protected void renderCapacity() {
        // The panel sets its own visibility from the keypoints, and the outer container copies
        // whatever that visibility is.
        capacityPanel.render(report.getKeypoints());
        capacityContainer.setVisibility(capacityPanel.getVisibility());
    }

    protected void showAdvert(ReportAdvertLogic.AdvertInfo advertInfo) {
        // The advert is rendered into the container before it is made visible; until an advert
        // arrives, the container keeps its layout visibility.
        ReportAdvertLogic.render("shenlun", advertInfo, advertContainer);
        advertContainer.setVisibility(View.VISIBLE);
    }

    private void onReportDetailClick(View v) {
        trackAndOpenAnalysis();
    }

    protected void bindListeners() {
        reportDetailView.setOnClickListener((View v) -> onReportDetailClick(v));
    }

    protected boolean isMockExam() {
        // Returns false here. A subclass returning true changes the titles, the detail statistics,
        // the exam status text, the question item rendering and the type label.
        return false;
    }

    public void showLoadFailed() {
        // Hides the whole report and its detail link and shows the failure text; nothing here
        // retries the request.
        scrollView.setVisibility(View.GONE);
        reportDetailView.setVisibility(View.GONE);
        loadFailedView.setVisibility(View.VISIBLE);
    }

    private void trackAndOpenAnalysis() {
        // Two events are logged with the same type label before the analysis page opens.
        EventLogger.log(10020516, "type", getTypeLabel());
        EventLogger.log(10020800, "type", getTypeLabel());
        openAnalysis();
    }

    protected void openAnalysis() {
        // Opens the analysis route keyed by the same exercise id as this report.
        Router.getInstance().open(getActivity(), new RouteRequest.Builder().path("/shenlun/analysis")
                .param("exerciseId", this.exerciseId)
                .build());
    }

    /**
     * Mock mode takes priority over the report type. Otherwise the checks run in the order paper,
     * single question, fragment, and a type matching none returns unknown. Outside mock mode the
     * report must already be set.
     */
    protected String getTypeLabel() {
        if (isMockExam()) {
            return "模考";
        } else if (ExerciseTypeUtils.isPaper(report.getType())) {
            return "套题";
        } else if (ExerciseTypeUtils.isSingleQuestion(report.getType())) {
            return "单题";
        } else if (ExerciseTypeUtils.isFragment(report.getType())) {
            return "片段";
        }
        return "unknown";
    }

}
