/*
 * Binds SearchActivity's four views from the inflated layout by id and clears the same fields on
 * unbind, so the activity stops referencing them. Binding happens once in the constructor. unbind
 * may run only once.
 */
package com.vallenix.android.module.ti.search.home;

import android.view.View;

import butterknife.Unbinder;

import com.vallenix.android.app.ui.titlebar.SearchBar;
import com.vallenix.android.common.ui.FbViewPager;
import com.vallenix.android.ui.tablayout.TabLayout;

import unnamed.R;
import unnamed.ViewFinder;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity activity;

  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.activity = target;

    target.searchBar = ViewFinder.findRequiredViewAsType(source, R.id.title_bar, "field 'searchBar'", SearchBar.class);
    target.tabLayout = ViewFinder.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = ViewFinder.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", FbViewPager.class);
    target.topDivider = ViewFinder.findRequiredView(source, R.id.top_divider, "field 'topDivider'");
  }

  @Override
  public void unbind() {
    SearchActivity target = this.activity;
    // A null activity means unbind already ran, so a second call throws instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.searchBar = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.topDivider = null;
  }
}
