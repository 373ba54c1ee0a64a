/*
 * Connects the activity's view fields to the views under a given root. The constructor looks up
 * each id and assigns the view, typed, to the matching field; unbind clears them all and may run
 * only once per binding object. Each id used here must match the @BindView id on the field it
 * fills.
 */
package com.vallenix.android.essay.feature.exercise.report;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.business.question.view.report.ReportDetailPanel;
import com.vallenix.android.business.question.view.report.ReportScorePanel;
import com.vallenix.android.essay.feature.exercise.report.capacity.CapacityPanel;
import com.vallenix.android.mkds.view.JamMemberReportBanner;
import com.vallenix.android.ui.ExpandableCardView;

import unnamed.R;
import unnamed.ViewBindings;

public class EssayExerciseReportActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as released.
   */
  private EssayExerciseReportActivity target;

  public EssayExerciseReportActivity_ViewBinding(EssayExerciseReportActivity target, View source) {
    this.target = target;

    // Each lookup passes a field description along with the id and expected type, so a lookup
    // problem can be traced back to a specific field.
    target.titleBar = ViewBindings.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.scrollView = ViewBindings.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
    target.titleContainer = ViewBindings.findRequiredViewAsType(source, R.id.title_container, "field 'titleContainer'", LinearLayout.class);
    target.reportScorePanel = ViewBindings.findRequiredViewAsType(source, R.id.report_score_panel, "field 'reportScorePanel'", ReportScorePanel.class);
    target.memberReportBanner = ViewBindings.findRequiredViewAsType(source, R.id.member_report_banner, "field 'memberReportBanner'", JamMemberReportBanner.class);
    target.reportDetailPanel = ViewBindings.findRequiredViewAsType(source, R.id.report_detail_panel, "field 'reportDetailPanel'", ReportDetailPanel.class);
    target.videoCardView = ViewBindings.findRequiredViewAsType(source, R.id.video_card_view, "field 'videoCardView'", ExpandableCardView.class);
    target.examStatusContainer = ViewBindings.findRequiredViewAsType(source, R.id.exam_status_container, "field 'examStatusContainer'", LinearLayout.class);
    target.examStatusTitleView = ViewBindings.findRequiredViewAsType(source, R.id.exam_status_title_view, "field 'examStatusTitleView'", TextView.class);
    target.examStatusDetailView = ViewBindings.findRequiredViewAsType(source, R.id.exam_status_detail_view, "field 'examStatusDetailView'", TextView.class);
    target.examStatusItemsContainer = ViewBindings.findRequiredViewAsType(source, R.id.exam_status_items_container, "field 'examStatusItemsContainer'", LinearLayout.class);
    target.capacityContainer = ViewBindings.findRequiredViewAsType(source, R.id.capacity_container, "field 'capacityContainer'", LinearLayout.class);
    target.capacityPanel = ViewBindings.findRequiredViewAsType(source, R.id.capacity_panel, "field 'capacityPanel'", CapacityPanel.class);
    target.advertContainer = ViewBindings.findRequiredViewAsType(source, R.id.advert_container, "field 'advertContainer'", FrameLayout.class);
    target.reportDetailView = ViewBindings.findRequiredViewAsType(source, R.id.report_detail_view, "field 'reportDetailView'", TextView.class);
    target.loadFailedView = ViewBindings.findRequiredViewAsType(source, R.id.load_failed_view, "field 'loadFailedView'", TextView.class);
  }

  @Override
  public void unbind() {
    EssayExerciseReportActivity target = this.target;
    // A second unbind throws instead of doing nothing, so a double release is caught at that call
    // rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so any later call hits the check above.
    this.target = null;

    // Nulling every bound field drops the activity's references to these views after unbind.
    target.titleBar = null;
    target.scrollView = null;
    target.titleContainer = null;
    target.reportScorePanel = null;
    target.memberReportBanner = null;
    target.reportDetailPanel = null;
    target.videoCardView = null;
    target.examStatusContainer = null;
    target.examStatusTitleView = null;
    target.examStatusDetailView = null;
    target.examStatusItemsContainer = null;
    target.capacityContainer = null;
    target.capacityPanel = null;
    target.advertContainer = null;
    target.reportDetailView = null;
    target.loadFailedView = null;
  }
}
