/*
 * Finds the root container and the tip text in the inflated not-begun view and assigns them to
 * JamAnalysisExamNotBeginView's fields; unbind() nulls both and may run only once.
 */
package com.vallenix.android.gwy.mkjxk.analysis.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import unnamed.MkdsR;

public class JamAnalysisExamNotBeginView_ViewBinding implements Unbinder {
  private JamAnalysisExamNotBeginView target;

  public JamAnalysisExamNotBeginView_ViewBinding(JamAnalysisExamNotBeginView target,
      View source) {
    this.target = target;

    // Each lookup fails with the quoted field name if the layout lacks that id.
    target.rootContainer = Utils.findRequiredViewAsType(source, MkdsR.id.root_container, "field 'rootContainer'", ViewGroup.class);
    target.tvExamTip = Utils.findRequiredViewAsType(source, MkdsR.id.tv_exam_tip, "field 'tvExamTip'", TextView.class);
  }

  @Override
  public void unbind() {
    JamAnalysisExamNotBeginView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootContainer = null;
    target.tvExamTip = null;
  }
}
