/*
 * Looks up every view that a JamAnalysisHasTaskView needs inside a given root view, stores each
 * one in the matching field of the target, and sends clicks on its report, task-video and
 * task-exercise containers to the target's handler methods. The constructor does all the lookups
 * and listener setup at once, using BindingUtils with the view id, the expected class and a text
 * naming the field. The three clickable containers are also kept in this binding's own fields so
 * that unbind can detach their listeners after it has cleared the target's fields. unbind works
 * once; a second call throws.
 */
package com.vallenix.android.gwy.mkjxk.analysis.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import unnamed.BindingUtils;
import unnamed.MkdsR;

public class JamAnalysisHasTaskView_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind. Its nullness is the only record that the bindings
     * have been cleared.
     */
    private JamAnalysisHasTaskView target;
    /**
     * Kept here and not read back from the target, because unbind nulls the target's field before
     * it removes the listener.
     */
    private View taskVideoContainerView;
    private View reportContainerView;
    private View taskExerciseContainerView;

    /**
     * The root view is searched for every id. The target is final so the anonymous click listeners
     * can hold it and call its handlers directly.
     */
    public JamAnalysisHasTaskView_ViewBinding(final JamAnalysisHasTaskView jamAnalysisHasTaskView, View view) {
        this.target = jamAnalysisHasTaskView;
        jamAnalysisHasTaskView.rootContainer = BindingUtils.findRequiredViewAsType(view, MkdsR.id.root_container, "field 'rootContainer'", ViewGroup.class);
        jamAnalysisHasTaskView.tvTask = BindingUtils.findRequiredViewAsType(view, MkdsR.id.tv_task, "field 'tvTask'", TextView.class);
        jamAnalysisHasTaskView.tvReport = BindingUtils.findRequiredViewAsType(view, MkdsR.id.tv_report, "field 'tvReport'", TextView.class);
        jamAnalysisHasTaskView.tvVideoTime = BindingUtils.findRequiredViewAsType(view, MkdsR.id.tv_video_time, "field 'tvVideoTime'", TextView.class);
        jamAnalysisHasTaskView.ivTaskVideoAvatar = BindingUtils.findRequiredViewAsType(view, MkdsR.id.iv_task_video_avatar, "field 'ivTaskVideoAvatar'", ImageView.class);
        jamAnalysisHasTaskView.tvStatusTaskVideo = BindingUtils.findRequiredViewAsType(view, MkdsR.id.tv_status_task_video, "field 'tvStatusTaskVideo'", TextView.class);
        jamAnalysisHasTaskView.tvTaskVideoTip = BindingUtils.findRequiredViewAsType(view, MkdsR.id.tv_task_video_tip, "field 'tvTaskVideoTip'", TextView.class);
        jamAnalysisHasTaskView.tvExerciseNum = BindingUtils.findRequiredViewAsType(view, MkdsR.id.tv_exercise_num, "field 'tvExerciseNum'", TextView.class);
        jamAnalysisHasTaskView.ivTaskExerciseAvatar = BindingUtils.findRequiredViewAsType(view, MkdsR.id.iv_task_exercise_avatar, "field 'ivTaskExerciseAvatar'", ImageView.class);
        jamAnalysisHasTaskView.tvStatusTaskExercise = BindingUtils.findRequiredViewAsType(view, MkdsR.id.tv_status_task_exercise, "field 'tvStatusTaskExercise'", TextView.class);
        jamAnalysisHasTaskView.tvTaskExerciseTip = BindingUtils.findRequiredViewAsType(view, MkdsR.id.tv_task_exercise_tip, "field 'tvTaskExerciseTip'", TextView.class);
        jamAnalysisHasTaskView.tvJamReportSubject = BindingUtils.findRequiredViewAsType(view, MkdsR.id.tv_jam_report_subject, "field 'tvJamReportSubject'", TextView.class);
        jamAnalysisHasTaskView.ivReportAvatar = BindingUtils.findRequiredViewAsType(view, MkdsR.id.iv_report_avatar, "field 'ivReportAvatar'", ImageView.class);
        jamAnalysisHasTaskView.tvReportTip = BindingUtils.findRequiredViewAsType(view, MkdsR.id.tv_report_tip, "field 'tvReportTip'", TextView.class);
        jamAnalysisHasTaskView.taskContainerWithHead = BindingUtils.findRequiredViewAsType(view, MkdsR.id.task_container_with_head, "field 'taskContainerWithHead'", ConstraintLayout.class);
        jamAnalysisHasTaskView.reportContainerWithHead = BindingUtils.findRequiredViewAsType(view, MkdsR.id.report_container_with_head, "field 'reportContainerWithHead'", ConstraintLayout.class);
        jamAnalysisHasTaskView.scoreContainer = BindingUtils.findRequiredViewAsType(view, MkdsR.id.score_container, "field 'scoreContainer'", ViewGroup.class);
        // The clickable container is looked up as a plain View and not by type, since it is only
        // stored and given a listener. Its description names both the field and the handler it
        // feeds.
        View reportView = BindingUtils.findRequiredView(view, MkdsR.id.report_container, "field 'reportContainer' and method 'onReportContainerClicked'");
        jamAnalysisHasTaskView.reportContainer = reportView;
        this.reportContainerView = reportView;
        // ButterKnife's DebouncingOnClickListener drops further clicks until its re-enable, posted
        // to the main thread, has run. A fast double tap therefore calls the handler only once.
        reportView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                jamAnalysisHasTaskView.onReportContainerClicked();
            }
        });
        jamAnalysisHasTaskView.tvTitleTaskVideo = BindingUtils.findRequiredViewAsType(view, MkdsR.id.tv_title_task_video, "field 'tvTitleTaskVideo'", TextView.class);
        // Same pattern as the report container. The field and the listener use the same view
        // instance, so both refer to one object.
        View taskVideoView = BindingUtils.findRequiredView(view, MkdsR.id.task_video_container, "field 'taskVideoContainer' and method 'onTaskVideoContainerClicked'");
        jamAnalysisHasTaskView.taskVideoContainer = taskVideoView;
        this.taskVideoContainerView = taskVideoView;
        taskVideoView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                jamAnalysisHasTaskView.onTaskVideoContainerClicked();
            }
        });
        // This is the last lookup. If it fails, the two listeners above are already attached.
        View taskExerciseView = BindingUtils.findRequiredView(view, MkdsR.id.task_exercise_container, "field 'taskExerciseContainer' and method 'onTaskExerciseContainerClicked'");
        jamAnalysisHasTaskView.taskExerciseContainer = taskExerciseView;
        this.taskExerciseContainerView = taskExerciseView;
        taskExerciseView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                jamAnalysisHasTaskView.onTaskExerciseContainerClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // Read into a local first, so the guard and the field clearing both work on one reference.
        JamAnalysisHasTaskView jamAnalysisHasTaskView = this.target;
        // A repeated unbind finds target already null and fails here instead of dereferencing a
        // null view.
        if (jamAnalysisHasTaskView == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields, so the guard trips on any later call.
        this.target = null;
        jamAnalysisHasTaskView.rootContainer = null;
        jamAnalysisHasTaskView.tvTask = null;
        jamAnalysisHasTaskView.tvReport = null;
        jamAnalysisHasTaskView.tvVideoTime = null;
        jamAnalysisHasTaskView.ivTaskVideoAvatar = null;
        jamAnalysisHasTaskView.tvStatusTaskVideo = null;
        jamAnalysisHasTaskView.tvTaskVideoTip = null;
        jamAnalysisHasTaskView.tvExerciseNum = null;
        jamAnalysisHasTaskView.ivTaskExerciseAvatar = null;
        jamAnalysisHasTaskView.tvStatusTaskExercise = null;
        jamAnalysisHasTaskView.tvTaskExerciseTip = null;
        jamAnalysisHasTaskView.tvJamReportSubject = null;
        jamAnalysisHasTaskView.ivReportAvatar = null;
        jamAnalysisHasTaskView.tvReportTip = null;
        jamAnalysisHasTaskView.taskContainerWithHead = null;
        jamAnalysisHasTaskView.reportContainerWithHead = null;
        jamAnalysisHasTaskView.scoreContainer = null;
        jamAnalysisHasTaskView.reportContainer = null;
        jamAnalysisHasTaskView.tvTitleTaskVideo = null;
        jamAnalysisHasTaskView.taskVideoContainer = null;
        jamAnalysisHasTaskView.taskExerciseContainer = null;
        // Listeners are removed through the binding's saved references, because reportContainer
        // and the other container fields on the target were nulled just above.
        this.reportContainerView.setOnClickListener(null);
        this.reportContainerView = null;
        this.taskVideoContainerView.setOnClickListener(null);
        this.taskVideoContainerView = null;
        this.taskExerciseContainerView.setOnClickListener(null);
        this.taskExerciseContainerView = null;
    }
}
