/*
 * Sets four fields of a JamAnalysisNoExamView, the root container, exam tip, task title and score
 * container, by looking up their ids in a given root view. unbind clears those fields once and
 * rejects a second call. No listeners are attached, so there is nothing else to undo.
 */
package com.vallenix.android.gwy.mkjxk.analysis.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import unnamed.BindingUtils;
import unnamed.MkdsR;

public class JamAnalysisNoExamView_ViewBinding implements Unbinder {
    /**
     * Non-null until unbind runs. A null value means the fields have already been cleared.
     */
    private JamAnalysisNoExamView target;

    /**
     * Each lookup searches the root view by id and is checked against the class that the field
     * declares.
     */
    public JamAnalysisNoExamView_ViewBinding(JamAnalysisNoExamView jamAnalysisNoExamView, View view) {
        this.target = jamAnalysisNoExamView;
        jamAnalysisNoExamView.rootContainer = BindingUtils.findRequiredViewAsType(view, MkdsR.id.root_container, "field 'rootContainer'", ConstraintLayout.class);
        jamAnalysisNoExamView.tvExamTip = BindingUtils.findRequiredViewAsType(view, MkdsR.id.tv_exam_tip, "field 'tvExamTip'", TextView.class);
        jamAnalysisNoExamView.tvTask = BindingUtils.findRequiredViewAsType(view, MkdsR.id.tv_task, "field 'tvTask'", TextView.class);
        jamAnalysisNoExamView.scoreContainer = BindingUtils.findRequiredViewAsType(view, MkdsR.id.score_container, "field 'scoreContainer'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        JamAnalysisNoExamView jamAnalysisNoExamView = this.target;
        // A second unbind call ends here with an IllegalStateException.
        if (jamAnalysisNoExamView == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        jamAnalysisNoExamView.rootContainer = null;
        jamAnalysisNoExamView.tvExamTip = null;
        jamAnalysisNoExamView.tvTask = null;
        jamAnalysisNoExamView.scoreContainer = null;
    }
}
