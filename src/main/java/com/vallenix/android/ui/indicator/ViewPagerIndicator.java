/*
 * Builds one dot per adapter page and colours the current one. It listens for page changes to move
 * the lit dot.
 */
package com.vallenix.android.ui.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.vallenix.android.yixue.R;

/**
 * One dot per page of a ViewPager, the current page's dot lit.
 */
public class ViewPagerIndicator extends LinearLayout {

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager viewPager) {
        removeAllViews();
        // Each dot is 6dp square: at density 2 that is 12px, with 6px of margin on each side.
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        // The pager's adapter must be set first. The dots are counted once, so pages added later
        // get no dot.
        for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            addView(new View(getContext()), params);
        }
        // Colours the dots for the page already showing, before any page change arrives.
        select(viewPager.getCurrentItem());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            // Every dot is recoloured on each change, so exactly one dot is lit when the position
            // is in range.
            getChildAt(i).setBackgroundResource(i == position ? R.color.bszx_indicator_selected : R.color.bszx_indicator_normal);
        }
    }
}
