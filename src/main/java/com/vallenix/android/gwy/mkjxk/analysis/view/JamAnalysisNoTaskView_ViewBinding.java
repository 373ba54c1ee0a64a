/*
 * Sets the fields of a JamAnalysisNoTaskView by looking up their ids in a given root view, and
 * makes clicks on the report container call the target's onReportContainerClicked. The clickable
 * container is kept in this binding as well as on the target, because unbind clears the target's
 * fields first and still has to detach the listener afterward. unbind works once; a second call
 * throws.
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

public class JamAnalysisNoTaskView_ViewBinding implements Unbinder {
    /**
     * Non-null until unbind, which uses it to detect a repeated call.
     */
    private JamAnalysisNoTaskView target;
    /**
     * Held so the click listener can be removed after the target's reportContainer field has been
     * nulled.
     */
    private View reportContainerView;

    /**
     * The target is final so the anonymous listener can call its handler directly, without going
     * through this.target.
     */
    public JamAnalysisNoTaskView_ViewBinding(final JamAnalysisNoTaskView jamAnalysisNoTaskView, View view) {
        this.target = jamAnalysisNoTaskView;
        jamAnalysisNoTaskView.rootContainer = BindingUtils.findRequiredViewAsType(view, MkdsR.id.root_container, "field 'rootContainer'", ViewGroup.class);
        jamAnalysisNoTaskView.tvTask = BindingUtils.findRequiredViewAsType(view, MkdsR.id.tv_task, "field 'tvTask'", TextView.class);
        jamAnalysisNoTaskView.tvReport = BindingUtils.findRequiredViewAsType(view, MkdsR.id.tv_report, "field 'tvReport'", TextView.class);
        jamAnalysisNoTaskView.tvJamReportSubject = BindingUtils.findRequiredViewAsType(view, MkdsR.id.tv_jam_report_subject, "field 'tvJamReportSubject'", TextView.class);
        jamAnalysisNoTaskView.ivReportAvatar = BindingUtils.findRequiredViewAsType(view, MkdsR.id.iv_report_avatar, "field 'ivReportAvatar'", ImageView.class);
        jamAnalysisNoTaskView.tvReportTip = BindingUtils.findRequiredViewAsType(view, MkdsR.id.tv_report_tip, "field 'tvReportTip'", TextView.class);
        jamAnalysisNoTaskView.taskContainerWithHead = BindingUtils.findRequiredViewAsType(view, MkdsR.id.task_container_with_head, "field 'taskContainerWithHead'", ConstraintLayout.class);
        // The reportContainerWithHead field takes the view with the report_view id. This is the
        // card that bindDetail shows or hides, not the clickable report_container.
        jamAnalysisNoTaskView.reportContainerWithHead = BindingUtils.findRequiredViewAsType(view, MkdsR.id.report_view, "field 'reportContainerWithHead'", ConstraintLayout.class);
        // Looked up as a plain View, since it only needs a listener. The description names both
        // the field and the handler.
        View reportView = BindingUtils.findRequiredView(view, MkdsR.id.report_container, "field 'reportContainer' and method 'onReportContainerClicked'");
        jamAnalysisNoTaskView.reportContainer = reportView;
        this.reportContainerView = reportView;
        // ButterKnife's debouncing listener ignores clicks until its re-enable, posted to the main
        // thread, has run, so a double tap opens the report only once.
        reportView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                jamAnalysisNoTaskView.onReportContainerClicked();
            }
        });
        // The score container is bound after the listener is attached. If this lookup fails, the
        // listener is already in place.
        jamAnalysisNoTaskView.scoreContainer = BindingUtils.findRequiredViewAsType(view, MkdsR.id.score_container, "field 'scoreContainer'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        JamAnalysisNoTaskView jamAnalysisNoTaskView = this.target;
        // A repeated unbind ends here, because target was nulled by the first call.
        if (jamAnalysisNoTaskView == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        jamAnalysisNoTaskView.rootContainer = null;
        jamAnalysisNoTaskView.tvTask = null;
        jamAnalysisNoTaskView.tvReport = null;
        jamAnalysisNoTaskView.tvJamReportSubject = null;
        jamAnalysisNoTaskView.ivReportAvatar = null;
        jamAnalysisNoTaskView.tvReportTip = null;
        jamAnalysisNoTaskView.taskContainerWithHead = null;
        jamAnalysisNoTaskView.reportContainerWithHead = null;
        jamAnalysisNoTaskView.reportContainer = null;
        jamAnalysisNoTaskView.scoreContainer = null;
        // Detached through the saved reference, because the target's reportContainer is already
        // null at this point.
        this.reportContainerView.setOnClickListener(null);
        this.reportContainerView = null;
    }
}
