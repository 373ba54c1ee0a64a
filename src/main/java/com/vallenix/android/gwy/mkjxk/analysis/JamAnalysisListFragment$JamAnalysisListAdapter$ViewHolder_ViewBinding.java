/*
 * Binds one list row by finding the container, selection icon and title in the row view and
 * assigning them to the ViewHolder's fields; unbind() nulls them again.
 */
package com.vallenix.android.gwy.mkjxk.analysis;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import unnamed.MkdsR;

public class JamAnalysisListFragment$JamAnalysisListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private JamAnalysisListFragment.JamAnalysisListAdapter.ViewHolder target;

  public JamAnalysisListFragment$JamAnalysisListAdapter$ViewHolder_ViewBinding(
      JamAnalysisListFragment.JamAnalysisListAdapter.ViewHolder target, View source) {
    this.target = target;

    // The quoted string names the field in the error raised when the id is missing from the row
    // layout.
    target.container = Utils.findRequiredView(source, MkdsR.id.container, "field 'container'");
    target.ivSelect = Utils.findRequiredViewAsType(source, MkdsR.id.iv_select, "field 'ivSelect'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, MkdsR.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    JamAnalysisListFragment.JamAnalysisListAdapter.ViewHolder target = this.target;
    // Because target is nulled first, a second unbind() fails here instead of repeating silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.ivSelect = null;
    target.tvTitle = null;
  }
}
