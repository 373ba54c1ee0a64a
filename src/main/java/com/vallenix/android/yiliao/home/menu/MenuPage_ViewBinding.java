/*
 * Finds the menu_list RecyclerView inside an inflated MenuPage and assigns it to the page's
 * menuList field, keeping the page until unbind clears that field.
 */
package com.vallenix.android.yiliao.home.menu;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.vallenix.android.yixue.R;

import unnamed.ViewFinder;

public class MenuPage_ViewBinding implements Unbinder {
  public MenuPage target;

  @UiThread
  public MenuPage_ViewBinding(MenuPage target, View source) {
    this.target = target;

    target.menuList = ViewFinder.findRequiredViewAsType(source, R.id.menu_list, "field 'menuList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MenuPage target = this.target;
    // Calling unbind twice throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menuList = null;
  }
}
