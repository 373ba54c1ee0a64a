/*
 * Binds the recyclerView field of a KeypointTreeView and clears it again. The constructor looks up
 * recycler_view in the source view and assigns it to target, and unbind nulls both that field and
 * its own target reference.
 */
package com.vallenix.android.yiliao.home.keypoint_tree;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.vallenix.android.yixue.R;

import unnamed.ViewFinder;

public class KeypointTreeView_ViewBinding implements Unbinder {
  public KeypointTreeView target;

  @UiThread
  public KeypointTreeView_ViewBinding(KeypointTreeView target, View source) {
    this.target = target;

    target.recyclerView = ViewFinder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KeypointTreeView target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
