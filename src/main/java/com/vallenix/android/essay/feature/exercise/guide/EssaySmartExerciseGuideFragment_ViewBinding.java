/*
 * Fills the annotated view fields of EssaySmartExerciseGuideFragment from an inflated view and
 * clears them again in unbind.
 */
package com.vallenix.android.essay.feature.exercise.guide;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import unnamed.EssayR;
import unnamed.ViewUtils;

public class EssaySmartExerciseGuideFragment_ViewBinding implements Unbinder {
  private EssaySmartExerciseGuideFragment target;

  public EssaySmartExerciseGuideFragment_ViewBinding(EssaySmartExerciseGuideFragment target,
      View source) {
    this.target = target;

    // Each field is looked up by its id and typed to the declared class; the quoted text names the
    // field for ViewUtils to report.
    target.guideContainer = ViewUtils.findRequiredViewAsType(source, EssayR.id.guide_container, "field 'guideContainer'", ViewGroup.class);
    target.guideContentView = ViewUtils.findRequiredViewAsType(source, EssayR.id.guide_content_view, "field 'guideContentView'", TextView.class);
    target.guideCloseView = ViewUtils.findRequiredViewAsType(source, EssayR.id.guide_close_view, "field 'guideCloseView'", ImageView.class);
    target.guideConfirmView = ViewUtils.findRequiredViewAsType(source, EssayR.id.guide_confirm_view, "field 'guideConfirmView'", TextView.class);
    target.guideDoNotRemindView = ViewUtils.findRequiredViewAsType(source, EssayR.id.guide_do_not_remind_view, "field 'guideDoNotRemindView'", TextView.class);
  }

  @Override
  public void unbind() {
    EssaySmartExerciseGuideFragment target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, and the local copy is used to null each view so the
    // fragment stops holding them.
    this.target = null;

    target.guideContainer = null;
    target.guideContentView = null;
    target.guideCloseView = null;
    target.guideConfirmView = null;
    target.guideDoNotRemindView = null;
  }
}
