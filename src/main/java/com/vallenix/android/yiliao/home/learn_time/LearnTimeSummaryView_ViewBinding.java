/*
 * Connects the six TextView fields of a LearnTimeSummaryView to their views in the inflated layout
 * and clears them again. The constructor looks up each id in source and stores the result in the
 * matching field of target. unbind nulls all six fields and its own target reference. Only one
 * unbind is accepted: a second call throws IllegalStateException because target is already null.
 */
package com.vallenix.android.yiliao.home.learn_time;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.vallenix.android.yixue.R;

import unnamed.ViewFinder;

public class LearnTimeSummaryView_ViewBinding implements Unbinder {
  public LearnTimeSummaryView target;

  @UiThread
  public LearnTimeSummaryView_ViewBinding(LearnTimeSummaryView target, View source) {
    this.target = target;

    // Each lookup gives the id, a description of the field it fills and the expected TextView
    // class.
    target.todayLearnTimeValue = ViewFinder.findRequiredViewAsType(source, R.id.today_learn_time_value, "field 'todayLearnTimeValue'", TextView.class);
    target.todayLearnTimeUnit = ViewFinder.findRequiredViewAsType(source, R.id.today_learn_time_unit, "field 'todayLearnTimeUnit'", TextView.class);
    target.continuousLearnDaysValue = ViewFinder.findRequiredViewAsType(source, R.id.continuous_learn_days_value, "field 'continuousLearnDaysValue'", TextView.class);
    target.continuousLearnDaysUnit = ViewFinder.findRequiredViewAsType(source, R.id.continuous_learn_days_unit, "field 'continuousLearnDaysUnit'", TextView.class);
    target.totalLearnDaysValue = ViewFinder.findRequiredViewAsType(source, R.id.total_learn_days_value, "field 'totalLearnDaysValue'", TextView.class);
    target.totalLearnDaysUnit = ViewFinder.findRequiredViewAsType(source, R.id.total_learn_days_unit, "field 'totalLearnDaysUnit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LearnTimeSummaryView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind is rejected by the check above.
    this.target = null;

    target.todayLearnTimeValue = null;
    target.todayLearnTimeUnit = null;
    target.continuousLearnDaysValue = null;
    target.continuousLearnDaysUnit = null;
    target.totalLearnDaysValue = null;
    target.totalLearnDaysUnit = null;
  }
}
