/*
 * Looks up the view pager and dots indicator inside an inflated MenuCard and stores them in its
 * fields, keeping the card so that unbind can null both fields later.
 */
package com.vallenix.android.yiliao.home.menu;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;

import com.vallenix.android.yixue.R;

import unnamed.ViewFinder;

public class MenuCard_ViewBinding implements Unbinder {
  public MenuCard target;

  @UiThread
  public MenuCard_ViewBinding(MenuCard target, View source) {
    this.target = target;

    target.viewPager2 = ViewFinder.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager2'", ViewPager2.class);
    target.dotsIndicator = ViewFinder.findRequiredViewAsType(source, R.id.indicator, "field 'dotsIndicator'", MenuCardDotsIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MenuCard target = this.target;
    // A second unbind finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager2 = null;
    target.dotsIndicator = null;
  }
}
