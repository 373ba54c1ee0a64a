/*
 * Builds one centered TextView tab per adapter page, titled by getPageTitle. Clicking a tab moves
 * the ViewPager to that page, and a page-change listener recolors the tabs to match.
 */
package com.vallenix.android.app.ui.titlebar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

/**
 * A row of tabs, one per page of a ViewPager titled by its adapter; the current page's tab is blue.
 */
public class TabBar extends LinearLayout {

    public TabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The pager's adapter must be set before this call. Calling it again rebuilds the tabs and
     * registers one more page-change listener.
     */
    public void setViewPager(ViewPager viewPager) {
        removeAllViews();
        for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(viewPager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            int page = i;
            tab.setOnClickListener(v -> viewPager.setCurrentItem(page));
            // Width 0 with weight 1 splits the bar evenly; with three pages, each tab gets a
            // third.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // Colors the tabs for the page that is already current, because onPageSelected only fires
        // on later changes.
        select(viewPager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(Color.parseColor(i == position ? "#3C7CFC" : "#8A9095"));
        }
    }
}
