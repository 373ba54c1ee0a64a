/*
 * Builds the resit entry card: it inflates its layout into a parent, binds fields, and bindDetail
 * fills it from the lesson's resit data when there is any. The card shows the title, a formatted
 * end time, the duration, the teacher avatar and a tip. Depending on whether the resit has
 * expired, it shows either the expired panel or the go-finish panel. Clicks on go-finish go
 * through onViewClicked. It opens the resit exercise directly when one has a positive id, and
 * otherwise routes to a paper-selection page with the list of resit papers.
 */
package com.vallenix.android.gwy.mkjxk.analysis.view;

import android.content.Context;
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
import java.util.List;
import java.util.Locale;

import unnamed.AvatarLoader;
import unnamed.DateFormatUtils;
import unnamed.DimenUtils;
import unnamed.ExerciseRouter;
import unnamed.MkdsR;
import unnamed.RouteRequest;
import unnamed.Router;

public class JamAnalysisResitEntryView {
    private Context context;
    /**
     * Stays null until bindDetail gets a detail with a resit, so before that onViewClicked does
     * nothing.
     */
    private JamAnalysisLessonDetail lessonDetail;
    @BindView(MkdsR.id.avatar)
    ImageView avatarView;
    @BindView(MkdsR.id.during_tip)
    TextView duringTipView;
    @BindView(MkdsR.id.go_finish_container)
    View goFinishContainer;
    @BindView(MkdsR.id.resit_expired_container)
    View resitExpiredContainer;
    @BindView(MkdsR.id.resit_tip)
    TextView resitTipView;
    @BindView(MkdsR.id.resit)
    TextView resitView;
    @BindView(MkdsR.id.root_container)
    ConstraintLayout rootContainer;
    @BindView(MkdsR.id.time_tip)
    TextView timeTipView;
    @BindView(MkdsR.id.title)
    TextView titleView;

    /**
     * context is assigned after binding. Nothing reads it during inflate or bind.
     */
    public JamAnalysisResitEntryView(Context context, ViewGroup viewGroup) {
        LayoutInflater.from(context).inflate(MkdsR.layout.mkds_jam_analysis_resit_entry_view, viewGroup);
        ButterKnife.bind(this, viewGroup);
        this.context = context;
    }

    public void bindDetail(JamAnalysisLessonDetail jamAnalysisLessonDetail) {
        // With no resit, the method returns before storing the detail, so the views and any
        // earlier stored detail are left unchanged.
        if (jamAnalysisLessonDetail.userJamResit == null) {
            return;
        }
        this.lessonDetail = jamAnalysisLessonDetail;
        JamAnalysisLessonDetail.UserJamResit userJamResit = jamAnalysisLessonDetail.userJamResit;
        this.titleView.setText(jamAnalysisLessonDetail.jamInfo.title);
        // The end time is formatted by formatResitEndTime and inserted into the mkds_finish_time
        // format string.
        this.timeTipView.setText(String.format(this.context.getString(MkdsR.string.mkds_finish_time), formatResitEndTime(userJamResit.jamResit.resitEndTime)));
        // The duration is boxed so that String.format can place it into the mkds_during_time
        // format string.
        this.duringTipView.setText(String.format(this.context.getString(MkdsR.string.mkds_during_time), Integer.valueOf(userJamResit.jamResit.duration)));
        if (this.lessonDetail.teacher != null) {
            AvatarLoader.load(this.avatarView, this.lessonDetail.teacher.avatar);
        }
        this.resitTipView.setText(userJamResit.tip);
        // INVISIBLE, unlike GONE, keeps the hidden panel's space, so the two panels can swap
        // without changing the layout.
        if (userJamResit.jamResit.hasExpired) {
            this.resitExpiredContainer.setVisibility(View.VISIBLE);
            this.goFinishContainer.setVisibility(View.INVISIBLE);
        } else {
            this.resitExpiredContainer.setVisibility(View.INVISIBLE);
            this.goFinishContainer.setVisibility(View.VISIBLE);
        }
        // Only lessonType 2 moves the resit label to the top-left of the container. The set starts
        // empty and applies constraints to that one view.
        if (this.lessonDetail.lessonType == 2) {
            // Anchor the resit title to the container's left and top edges, with wrapped width.
            ConstraintSet constraints = new ConstraintSet();
            constraints.connect(this.resitView.getId(), 1, this.rootContainer.getId(), 1, DimenUtils.dp2px(15.0f));
            constraints.connect(this.resitView.getId(), 3, this.rootContainer.getId(), 3);
            constraints.constrainWidth(this.resitView.getId(), -2);
            constraints.applyTo(this.rootContainer);
        }
    }

    /**
     * The pattern gives year.month.day and a 24-hour hour:minute, using the default locale. A new
     * formatter is created on each call.
     */
    private String formatResitEndTime(long endTime) {
        return DateFormatUtils.format(endTime, new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.getDefault()));
    }

    public View getRootContainer() {
        return this.rootContainer;
    }

    /**
     * The binding class wires this handler only to go_finish_container, which is hidden when the
     * resit has expired.
     */
    @OnClick
    public void onViewClicked() {
        JamAnalysisLessonDetail.UserJamResit userJamResit;
        JamAnalysisLessonDetail jamAnalysisLessonDetail = this.lessonDetail;
        if (jamAnalysisLessonDetail != null && (userJamResit = jamAnalysisLessonDetail.userJamResit) != null) {
            JamAnalysisLessonDetail.Exercise exercise = userJamResit.exercise;
            // If the exercise is missing or has an id of 0 or below, the user is sent to
            // select_area with the resit papers as an extra. For example, tikuExerciseId 0 takes
            // this branch, while 12 opens the exercise.
            if (exercise == null || exercise.tikuExerciseId <= 0) {
                List<JamAnalysisLessonDetail.UserJamResit.JamResitPaper> list = this.lessonDetail.userJamResit.jamResitPapers;
                RouteRequest request = new RouteRequest.Builder().path("/mkds/jamAnalysis/resit/select_area").extra("resitPapers", list).build();
                Router.getInstance().route(this.context, request);
                return;
            }
            ExerciseRouter.openExercise(this.context, exercise.tikuPrefix, exercise.tikuExerciseId);
        }
    }
}
