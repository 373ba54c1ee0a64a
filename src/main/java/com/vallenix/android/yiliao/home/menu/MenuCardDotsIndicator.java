/*
 * Draws one rounded dot per pager page and makes the selected page's dot wide and colored.
 * attachToViewPager hooks two listeners: a page callback that restyles every dot on each
 * selection, and an adapter observer that rebuilds the dot row when the adapter reports a full
 * data change. dotViews mirrors the child views in creation order, so dot i stands for page i.
 */
package com.vallenix.android.yiliao.home.menu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.List;

import unnamed.CollectionUtils;
import unnamed.DisplayUtils;

public class MenuCardDotsIndicator extends LinearLayout {
    public String logTag = MenuCardDotsIndicator.class.getSimpleName();
    public List<View> dotViews = new ArrayList<>();

    public int inactiveColor = Color.parseColor("#B29EA5BB");
    public int activeColor = Color.parseColor("#3C7CFC");
    public int dotSize = DisplayUtils.dpToPx(4);
    public int activeDotWidth = DisplayUtils.dpToPx(12);
    public int dotMargin = DisplayUtils.dpToPx(7);
    public int cornerRadius = DisplayUtils.dpToPx(2.5f);

    public MenuCardDotsIndicator(Context context) {
        super(context);
        setHorizontalOrientation();
    }

    public MenuCardDotsIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setHorizontalOrientation();
    }

    public MenuCardDotsIndicator(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setHorizontalOrientation();
    }

    /**
     * Returns false without registering anything when the pager has no adapter yet, and returns
     * true once both listeners are attached.
     */
    public boolean attachToViewPager(@NonNull ViewPager2 viewPager) {

        if (viewPager.getAdapter() == null) {
            Log.e(logTag, "You have to set an adapter to the view pager before !");
            return false;
        }

        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int selectedViewPagerItem) {
                super.onPageSelected(selectedViewPagerItem);

                if (!CollectionUtils.isEmpty(dotViews) && viewPager.getAdapter() != null) {
                    for (int i = 0; i < dotViews.size(); i++) {
                        // Only the dot at the selected index gets the active width and color;
                        // every other dot goes back to the small inactive look.
                        boolean selected = i == selectedViewPagerItem;

                        View dot = dotViews.get(i);
                        // These casts rely on addDots having given each dot LinearLayout params
                        // and a GradientDrawable background.
                        LinearLayout.LayoutParams layoutParams = (LayoutParams) dot.getLayoutParams();
                        layoutParams.width = selected ? activeDotWidth : dotSize;
                        dot.setLayoutParams(layoutParams);
                        GradientDrawable drawable = (GradientDrawable) dotViews.get(i).getBackground();
                        drawable.setColor(selected ? activeColor : inactiveColor);
                    }
                }
            }
        });

        viewPager.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            // Only onChanged is overridden, so the dots are rebuilt on notifyDataSetChanged, which
            // both menu adapters use, but not on range-level notifications.
            @Override
            public void onChanged() {
                super.onChanged();

                int itemCount = viewPager.getAdapter().getItemCount();
                rebuildDots(itemCount);
            }
        });

        return true;
    }

    public final void addDots(int count) {

        for (int i = 0; i < count; i++) {

            View dot = new View(getContext());

            LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // The first dot starts at the active width to match page 0. Every dot starts in the
            // inactive color until onPageSelected recolors it, and each dot, the first one
            // included, carries a left margin.
            params.width = i == 0 ? activeDotWidth : dotSize;
            params.height = dotSize;
            params.setMargins(dotMargin,0,0,0);
            dot.setLayoutParams(params);

            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadius(cornerRadius);
            drawable.setColor(inactiveColor);
            dot.setBackground(drawable);

            addView(dot);
            dotViews.add(dot);
        }
    }

    public final void setHorizontalOrientation() {
        setOrientation(HORIZONTAL);
    }

    public final void rebuildDots(int count) {
        // Clearing both the list and the children first keeps dotViews and the child views equal
        // in length and order, so dots never pile up across rebuilds.
        dotViews.clear();
        removeAllViews();

        addDots(count);
    }
}
