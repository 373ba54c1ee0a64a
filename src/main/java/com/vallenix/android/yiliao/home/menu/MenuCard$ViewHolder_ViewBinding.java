/*
 * Binds MenuCard.ViewHolder's menuPage field to the R.id.menu_page view of an inflated page,
 * failing if that view is absent or is not a MenuPage; unbind releases nothing.
 */
package com.vallenix.android.yiliao.home.menu;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.vallenix.android.yixue.R;

import unnamed.ViewFinder;

public class MenuCard$ViewHolder_ViewBinding implements Unbinder {
  @UiThread
  public MenuCard$ViewHolder_ViewBinding(MenuCard.ViewHolder target, View source) {
    target.menuPage = ViewFinder.findRequiredViewAsType(source, R.id.menu_page, "field 'menuPage'", MenuPage.class);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
