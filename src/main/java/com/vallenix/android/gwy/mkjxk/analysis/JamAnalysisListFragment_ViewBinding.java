/*
 * Connects the list dialog's views to JamAnalysisListFragment. It stores the RecyclerView into the
 * fragment's field and routes clicks on the buy-more text and the outer container to the
 * fragment's two handlers; unbind() clears the field and detaches both listeners.
 */
package com.vallenix.android.gwy.mkjxk.analysis;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import unnamed.MkdsR;

public class JamAnalysisListFragment_ViewBinding implements Unbinder {
  private JamAnalysisListFragment target;

  private View tvBuyMoreView;

  private View containerRootView;

  public JamAnalysisListFragment_ViewBinding(final JamAnalysisListFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, MkdsR.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, MkdsR.id.tv_buy_more, "method 'onTvBuyMoreClicked'");
    tvBuyMoreView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // cannot run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onTvBuyMoreClicked();
      }
    });
    view = Utils.findRequiredView(source, MkdsR.id.container_root, "method 'onContainerRootClicked'");
    containerRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onContainerRootClicked();
      }
    });
  }

  @Override
  public void unbind() {
    JamAnalysisListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    // Removing the listeners stops these views from referencing the fragment after unbinding.
    tvBuyMoreView.setOnClickListener(null);
    tvBuyMoreView = null;
    containerRootView.setOnClickListener(null);
    containerRootView = null;
  }
}
