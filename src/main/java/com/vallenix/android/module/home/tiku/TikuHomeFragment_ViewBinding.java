/*
 * Connects the six annotated view fields of TikuHomeFragment to the inflated root view. The
 * constructor looks up each required id, checks the expected class for the typed fields, and
 * assigns the result to the field. unbind sets every field back to null.
 */
package com.vallenix.android.module.home.tiku;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.vallenix.android.ui.tablayout.TabLayout;
import com.vallenix.android.yixue.R;
import com.opensource.svgaplayer.SVGAImageView;

import unnamed.ViewBindingUtils;

public class TikuHomeFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind. Clearing it there marks the bindings as released.
   */
  private TikuHomeFragment target;

  public TikuHomeFragment_ViewBinding(TikuHomeFragment target, View source) {
    this.target = target;

    target.viewPager = ViewBindingUtils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = ViewBindingUtils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.title = ViewBindingUtils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.floatAdvertPanelView = ViewBindingUtils.findRequiredView(source, R.id.float_advert_panel, "field 'floatAdvertPanelView'");
    target.floatAdvertView = ViewBindingUtils.findRequiredViewAsType(source, R.id.float_advert, "field 'floatAdvertView'", SVGAImageView.class);
    target.floatAdvertBgView = ViewBindingUtils.findRequiredViewAsType(source, R.id.float_advert_bg, "field 'floatAdvertBgView'", ImageView.class);
  }

  @Override
  public void unbind() {
    TikuHomeFragment target = this.target;
    // A second unbind throws because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
    target.title = null;
    target.floatAdvertPanelView = null;
    target.floatAdvertView = null;
    target.floatAdvertBgView = null;
  }
}
