/*
 * Renders one lesson's task panel: a video task, an exercise task and an analysis report, each
 * shown only for status 5 or 10, plus a score section handled by a lazily created ScoreView.
 * bindLesson stores the lesson and sets the visibility, colors and texts. The click handlers later
 * read that stored lesson to play the episode, open the exercise or open the report URL. For
 * lesson type 2, the section titles are re-anchored with constraint sets built at runtime.
 */
package com.vallenix.android.gwy.mkjxk.analysis.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vallenix.android.gwy.mkjxk.data.JamAnalysisLessonDetail;

import java.text.SimpleDateFormat;
import java.util.Locale;

import unnamed.AvatarLoader;
import unnamed.DisplayUnits;
import unnamed.MkdsNavigator;
import unnamed.MkdsR;
import unnamed.ResourceOpener;
import unnamed.Route;
import unnamed.Router;
import unnamed.TimeFormatter;
import unnamed.Toasts;

public class JamAnalysisHasTaskView {

    @BindView(MkdsR.id.root_container)
    ViewGroup rootContainer;

    @BindView(MkdsR.id.task_container_with_head)
    ConstraintLayout taskContainerWithHead;

    @BindView(MkdsR.id.tv_task)
    TextView tvTask;

    @BindView(MkdsR.id.iv_task_video_avatar)
    ImageView ivTaskVideoAvatar;

    @BindView(MkdsR.id.tv_status_task_video)
    TextView tvStatusTaskVideo;

    @BindView(MkdsR.id.tv_title_task_video)
    TextView tvTitleTaskVideo;

    @BindView(MkdsR.id.iv_task_exercise_avatar)
    ImageView ivTaskExerciseAvatar;

    @BindView(MkdsR.id.tv_status_task_exercise)
    TextView tvStatusTaskExercise;

    @BindView(MkdsR.id.tv_exercise_num)
    TextView tvExerciseNum;

    @BindView(MkdsR.id.tv_video_time)
    TextView tvVideoTime;

    @BindView(MkdsR.id.tv_task_exercise_tip)
    TextView tvTaskExerciseTip;

    @BindView(MkdsR.id.tv_task_video_tip)
    TextView tvTaskVideoTip;

    @BindView(MkdsR.id.score_container)
    ViewGroup scoreContainer;

    @BindView(MkdsR.id.report_container_with_head)
    ConstraintLayout reportContainerWithHead;

    @BindView(MkdsR.id.tv_report)
    TextView tvReport;

    @BindView(MkdsR.id.iv_report_avatar)
    ImageView ivReportAvatar;

    @BindView(MkdsR.id.tv_jam_report_subject)
    TextView tvJamReportSubject;

    @BindView(MkdsR.id.tv_report_tip)
    TextView tvReportTip;

    @BindView(MkdsR.id.task_video_container)
    View taskVideoContainer;

    @BindView(MkdsR.id.task_exercise_container)
    View taskExerciseContainer;

    @BindView(MkdsR.id.report_container)
    View reportContainer;

    /**
     * Created on the first bindLesson and reused by later binds, so the score views are inflated
     * only once.
     */
    ScoreView scoreView;

    /**
     * Set by bindLesson and read by every click handler, so no click may be handled before a bind.
     */
    private JamAnalysisLessonDetail lessonDetail;
    private Context context;

    /**
     * Joins the date, weekday, begin time and end time as "MM月dd日 · weekday · HH:mm-HH:mm"; the
     * date and weekday come from beginTime only.
     */
    private String formatTimeRange(long beginTime, long endTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日", Locale.getDefault());
        SimpleDateFormat hmFmt = new SimpleDateFormat("HH:mm", Locale.getDefault());
        String dateStr = TimeFormatter.format(beginTime, sdf);
        String weekStr = TimeFormatter.weekday(beginTime);
        return dateStr + " · " + weekStr + " · " + TimeFormatter.format(beginTime, hmFmt) + "-" + TimeFormatter.format(endTime, hmFmt);
    }

    public JamAnalysisHasTaskView(Context context, ViewGroup container) {
        this.context = context;

        LayoutInflater.from(context).inflate(MkdsR.layout.mkds_jam_analysis_has_task_view, container);
        ButterKnife.bind(this, container);
    }

    public void bindLesson(JamAnalysisLessonDetail lesson) {
        lessonDetail = lesson;
        // The task header appears when either task exists, even if both task rows below end up
        // hidden because of their status values.
        if (lesson.episodeTask != null || lesson.exciseTask != null) {
            taskContainerWithHead.setVisibility(View.VISIBLE);
        } else {
            taskContainerWithHead.setVisibility(View.GONE);
        }

        // Only statuses 5 and 10 show the video row; status 10 gets one color and status 5
        // another, and TaskStatus supplies the label text.
        if (lesson.episodeTask != null && (lesson.episodeTask.status == 5
                || lesson.episodeTask.status == 10)) {
            taskVideoContainer.setVisibility(View.VISIBLE);

            if (lesson.episodeTask.status == 10) {
                tvStatusTaskVideo.setTextColor(context.getResources().getColor(MkdsR.color.mkds_color_667bff));
            } else {
                tvStatusTaskVideo.setTextColor(context.getResources().getColor(MkdsR.color.mkds_color_ff8800));
            }

            JamAnalysisLessonDetail.EpisodeTask.Episode episode = lesson.episodeTask.episode;
            tvStatusTaskVideo.setText(JamAnalysisLessonDetail.TaskStatus.getText(lesson.episodeTask.status));
            // With no episode, the time text keeps whatever an earlier bind set.
            if (episode != null) {
                tvVideoTime.setText(formatTimeRange(episode.startTime, episode.endTime));
            }
            if (lesson.teacher != null) {
                AvatarLoader.load(ivTaskVideoAvatar, lesson.teacher.avatar);
            }
            tvTaskVideoTip.setText(lesson.episodeTask.tip);
        } else {
            taskVideoContainer.setVisibility(View.GONE);
        }

        if (lesson.exciseTask != null &&
                (lesson.exciseTask.status == 5
                        || lesson.exciseTask.status == 10)) {

            taskExerciseContainer.setVisibility(View.VISIBLE);

            if (lesson.exciseTask.status == 10) {
                tvStatusTaskExercise.setTextColor(context.getResources().getColor(MkdsR.color.mkds_color_667bff));
            } else {
                tvStatusTaskExercise.setTextColor(context.getResources().getColor(MkdsR.color.mkds_color_ff8800));
            }

            tvStatusTaskExercise.setText(JamAnalysisLessonDetail.TaskStatus.getText(lesson.exciseTask.status));
            // lesson.subject is dereferenced without a check, so a lesson with an exercise task
            // must carry a subject; a subject title X with 20 questions, for example, gives "X ·
            // 共20题".
            tvExerciseNum.setText(lesson.subject.title + " · " + "共" + lesson.exciseTask.questionCount + "题");
            if (lesson.teacher != null) {
                AvatarLoader.load(ivTaskExerciseAvatar, lesson.teacher.avatar);
            }

            tvTaskExerciseTip.setText(lesson.exciseTask.tip);
        } else {
            taskExerciseContainer.setVisibility(View.GONE);
        }


        // Unlike the two tasks, the report toggles its whole headed container rather than an inner
        // row.
        if (lesson.analysisReport != null &&
                (lesson.analysisReport.status == 5
                        || lesson.analysisReport.status == 10)) {
            reportContainerWithHead.setVisibility(View.VISIBLE);
            tvJamReportSubject.setText(lesson.subject.title);
            if (lesson.teacher != null) {
                AvatarLoader.load(ivReportAvatar, lesson.teacher.avatar);
            }
            tvReportTip.setText(lesson.analysisReport.tip);

        } else {
            reportContainerWithHead.setVisibility(View.GONE);
        }


        if (scoreView == null) {
            scoreView = new ScoreView(context, scoreContainer);
        }

        scoreView.bind(lesson);

        // Constraints are applied only for lesson type 2; other types keep the XML layout, and a
        // later bind with another type does not undo constraints already applied.
        if (lesson.lessonType == 2) {
            applyConstraints();
        }
    }

    private void applyConstraints() {

        // In these calls, 1 and 3 are ConstraintSet.LEFT and TOP and -2 is WRAP_CONTENT: tvTask is
        // pinned 15dp in from its container's left edge and flush to its top, at wrap-content
        // width.
        ConstraintSet tmpConstraint = new ConstraintSet();
        tmpConstraint.connect(tvTask.getId(), 1, taskContainerWithHead.getId(), 1, DisplayUnits.dpToPx(15.0F));
        tmpConstraint.connect(tvTask.getId(), 3, taskContainerWithHead.getId(), 3);
        tmpConstraint.constrainWidth(tvTask.getId(), -2);
        tmpConstraint.applyTo(taskContainerWithHead);

        // tvReport gets the same anchoring, except that its top margin comes from a dimension
        // resource.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.connect(tvReport.getId(), 1, reportContainerWithHead.getId(), 1, DisplayUnits.dpToPx(15.0F));
        constraintSet.connect(tvReport.getId(), 3, reportContainerWithHead.getId(), 3,
                context.getResources().getDimensionPixelSize(MkdsR.dimen.jam_analysis_tv_report_top_margin));
        constraintSet.constrainWidth(tvReport.getId(), -2);
        constraintSet.applyTo(reportContainerWithHead);
    }

    @OnClick
    public void onTaskVideoContainerClicked() {
        // episodeTask is dereferenced directly; bindLesson makes this row visible only when that
        // task is present.
        JamAnalysisLessonDetail.EpisodeTask.Episode episode = lessonDetail.episodeTask.episode;
        if (episode != null) {
            playEpisode(episode);
        }
    }

    public void playEpisode(JamAnalysisLessonDetail.EpisodeTask.Episode episode) {

        // Statuses 1 and 3 fall through to playback. Statuses 0, 2 and 4 each show their own
        // toast, and any other value shows a generic jump-failure toast; all of these return
        // without navigating.
        switch (episode.playStatus) {
            case 0:
                Toasts.show(context.getString(MkdsR.string.mkds_video_coming));
                return;
            case 1:
            case 3:
                // playable states
                break;
            case 2:
                Toasts.show(context.getString(MkdsR.string.mkds_video_converting));
                return;
            case 4:
                Toasts.show(context.getString(MkdsR.string.mkds_video_expire));
                return;
            default:
                Toasts.show(context.getString(MkdsR.string.mkds_jump_fail));
                return;
        }

        String prefix = episode.kePrefix;
        // Builds a path such as /abc/episode/42/play for prefix abc and id 42, and passes the
        // episode type and business type as route parameters.
        Route router = new Route.Builder().
                uriPath(String.format("/%s/episode/%s/play", prefix, episode.id))
                .addParam("episodeType", episode.type)
                .addParam("bizType", episode.bizType).build();
        Router.getInstance().open(context, router);
    }

    @OnClick
    public void onTaskExerciseContainerClicked() {
        // Like the video handler, this reads exciseTask without a check, and it ignores a missing
        // exercise without any message.
        JamAnalysisLessonDetail.Exercise exercise = lessonDetail.exciseTask.exercise;
        if (exercise == null) {
            return;
        }
        MkdsNavigator.openExercise(context, exercise.tikuPrefix, exercise.tikuExerciseId);
    }

    @OnClick
    public void onReportContainerClicked() {
        // A null or empty report URL makes the tap do nothing.
        if (TextUtils.isEmpty(lessonDetail.analysisReport.resourceUrl)) {
            return;
        }
        ResourceOpener.open(context, lessonDetail.analysisReport.resourceUrl);
    }

    public View getRootView() {
        return rootContainer;
    }
}
