/*
 * Builds the analysis panel for a lesson with no task: it inflates its layout into a parent and
 * binds fields through ButterKnife. bindDetail stores the lesson detail and shows or hides the
 * report card depending on the report status. It fills the report card's subject, teacher avatar
 * and tip, then passes the detail to a ScoreView that is created on first use. The stored detail
 * is read again later by onReportContainerClicked, so bindDetail has to run before any click.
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

import unnamed.AvatarLoader;
import unnamed.DimenUtils;
import unnamed.MkdsR;
import unnamed.WebRouter;

public class JamAnalysisNoTaskView {
    private Context context;
    /**
     * Set by bindDetail and read by the click handler to find the report link.
     */
    private JamAnalysisLessonDetail lessonDetail;
    private ScoreView scoreView;
    @BindView(MkdsR.id.iv_report_avatar)
    ImageView ivReportAvatar;
    @BindView(MkdsR.id.report_container)
    View reportContainer;
    /**
     * This field is bound to the report_view id. The separate clickable reportContainer is bound
     * to report_container.
     */
    @BindView(MkdsR.id.report_view)
    ConstraintLayout reportContainerWithHead;
    @BindView(MkdsR.id.root_container)
    ViewGroup rootContainer;
    @BindView(MkdsR.id.score_container)
    ViewGroup scoreContainer;
    @BindView(MkdsR.id.task_container_with_head)
    ConstraintLayout taskContainerWithHead;
    @BindView(MkdsR.id.tv_jam_report_subject)
    TextView tvJamReportSubject;
    @BindView(MkdsR.id.tv_report)
    TextView tvReport;
    @BindView(MkdsR.id.tv_report_tip)
    TextView tvReportTip;
    @BindView(MkdsR.id.tv_task)
    TextView tvTask;

    public JamAnalysisNoTaskView(Context context, ViewGroup viewGroup) {
        this.context = context;
        LayoutInflater.from(context).inflate(MkdsR.layout.mkds_jam_analysis_no_task_view, viewGroup);
        ButterKnife.bind(this, viewGroup);
    }

    public void bindDetail(JamAnalysisLessonDetail jamAnalysisLessonDetail) {
        this.lessonDetail = jamAnalysisLessonDetail;
        // The report card is shown only when analysisReport exists and its status is 5 or 10. With
        // a status of 7, or no report, the card is GONE and takes no space in the layout.
        if (jamAnalysisLessonDetail.analysisReport == null || !(jamAnalysisLessonDetail.analysisReport.status == 5 || this.lessonDetail.analysisReport.status == 10)) {
            this.reportContainerWithHead.setVisibility(View.GONE);
        } else {
            this.reportContainerWithHead.setVisibility(View.VISIBLE);
            // In the visible branch, subject and analysisReport are dereferenced without a null
            // check.
            this.tvJamReportSubject.setText(this.lessonDetail.subject.title);
            // With no teacher, the avatar view keeps whatever image it already had.
            if (this.lessonDetail.teacher != null) {
                AvatarLoader.load(this.ivReportAvatar, this.lessonDetail.teacher.avatar);
            }
            this.tvReportTip.setText(this.lessonDetail.analysisReport.tip);
        }
        // Created once, so repeated bindDetail calls reuse the same ScoreView in scoreContainer.
        if (this.scoreView == null) {
            this.scoreView = new ScoreView(this.context, this.scoreContainer);
        }
        this.scoreView.bindDetail(this.lessonDetail);
        // Only lessonType 2 moves the task and report titles to the top-left of their containers.
        if (this.lessonDetail.lessonType == 2) {
            layoutConstraints();
        }
    }

    // Anchors the task and report titles to their containers' left and top edges, with wrapped width.
    private void layoutConstraints() {
        // Each set starts empty, so it carries constraints only for its own title view. One set is
        // applied to each container.
        ConstraintSet taskConstraints = new ConstraintSet();
        taskConstraints.connect(this.tvTask.getId(), 1, this.taskContainerWithHead.getId(), 1, DimenUtils.dp2px(15.0f));
        taskConstraints.connect(this.tvTask.getId(), 3, this.taskContainerWithHead.getId(), 3);
        taskConstraints.constrainWidth(this.tvTask.getId(), -2);
        taskConstraints.applyTo(this.taskContainerWithHead);
        ConstraintSet reportConstraints = new ConstraintSet();
        reportConstraints.connect(this.tvReport.getId(), 1, this.reportContainerWithHead.getId(), 1, DimenUtils.dp2px(15.0f));
        reportConstraints.connect(this.tvReport.getId(), 3, this.reportContainerWithHead.getId(), 3);
        reportConstraints.constrainWidth(this.tvReport.getId(), -2);
        reportConstraints.applyTo(this.reportContainerWithHead);
    }

    /**
     * No id is given here. The click wiring comes from the matching binding class, which attaches
     * this handler to report_container.
     */
    @OnClick
    public void onReportContainerClicked() {
        // A null or empty resourceUrl makes the click do nothing.
        if (TextUtils.isEmpty(this.lessonDetail.analysisReport.resourceUrl)) {
            return;
        }
        WebRouter.open(this.context, this.lessonDetail.analysisReport.resourceUrl);
    }

    public View getRootContainer() {
        return this.rootContainer;
    }
}
