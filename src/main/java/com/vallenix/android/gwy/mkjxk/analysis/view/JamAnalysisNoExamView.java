/*
 * Builds the panel shown when an exam was not attended: it inflates the no-exam layout into a
 * given parent and binds its fields with ButterKnife. bindDetail then fills the panel. It sets a
 * colored tip, creates a ScoreView inside scoreContainer on first use and passes the detail on to
 * it. For lessonType 2 it also moves the task title to the top-left corner.
 */
package com.vallenix.android.gwy.mkjxk.analysis.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SpanUtils;
import com.vallenix.android.gwy.mkjxk.data.JamAnalysisLessonDetail;

import unnamed.DimenUtils;
import unnamed.MkdsR;

public class JamAnalysisNoExamView {
    private Context context;
    /**
     * Created on the first bindDetail and reused on later calls, so rebinding refills a single
     * ScoreView instead of inflating a new one each time.
     */
    ScoreView scoreView;
    @BindView(MkdsR.id.score_container)
    ViewGroup scoreContainer;
    @BindView(MkdsR.id.root_container)
    ConstraintLayout rootContainer;
    @BindView(MkdsR.id.tv_exam_tip)
    TextView tvExamTip;
    @BindView(MkdsR.id.tv_task)
    TextView tvTask;

    /**
     * Because inflate is given viewGroup as the root, the layout is attached to it, and the
     * ButterKnife bind that follows searches viewGroup for the annotated ids.
     */
    public JamAnalysisNoExamView(Context context, ViewGroup viewGroup) {
        this.context = context;
        LayoutInflater.from(context).inflate(MkdsR.layout.mkds_jam_analysis_no_exam_view, viewGroup);
        ButterKnife.bind(this, viewGroup);
    }

    public void bindDetail(JamAnalysisLessonDetail jamAnalysisLessonDetail) {
        // The tip text comes from a string resource, colored as a single span. The detail does not
        // affect this text, only the score and the layout.
        SpannableStringBuilder builder = new SpanUtils().append(this.context.getResources().getString(MkdsR.string.mkds_not_attend_jam)).setForegroundColor(this.context.getResources().getColor(MkdsR.color.mkds_color_afc0dd)).create();
        TextView textView = this.tvExamTip;
        textView.setText(builder);
        if (this.scoreView == null) {
            this.scoreView = new ScoreView(this.context, this.scoreContainer);
        }
        this.scoreView.bindDetail(jamAnalysisLessonDetail);
        // Only lessonType 2 changes the layout. Other values keep the task title where the XML
        // puts it.
        if (jamAnalysisLessonDetail.lessonType == 2) {
            // Anchor the task title to the container's left and top edges, with wrapped width.
            ConstraintSet constraints = new ConstraintSet();
            constraints.connect(this.tvTask.getId(), 1, this.rootContainer.getId(), 1, DimenUtils.dp2px(15.0f));
            constraints.connect(this.tvTask.getId(), 3, this.rootContainer.getId(), 3);
            constraints.constrainWidth(this.tvTask.getId(), -2);
            constraints.applyTo(this.rootContainer);
        }
    }

    public View getRootContainer() {
        return this.rootContainer;
    }
}
