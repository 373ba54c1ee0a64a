/*
 * Fills a menu item holder's icon and title fields from its inflated item view, checking each
 * view's type as it is found.
 */
package com.vallenix.android.yiliao.home.menu;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.vallenix.android.yixue.R;

import unnamed.ViewFinder;

/**
 * The item layout must contain R.id.icon and R.id.title. unbind clears nothing.
 */
public class MenuPage$MenuItemViewHolder_ViewBinding implements Unbinder {
  @UiThread
  public MenuPage$MenuItemViewHolder_ViewBinding(MenuPage.MenuItemViewHolder target, View source) {
    // Both lookups run in the constructor, so the holder's fields are set before any bind call.
    target.iconView = ViewFinder.findRequiredViewAsType(source, R.id.icon, "field 'iconView'", ImageView.class);
    target.titleView = ViewFinder.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
