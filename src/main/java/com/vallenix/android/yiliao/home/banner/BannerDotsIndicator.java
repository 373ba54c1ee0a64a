/*
 * Draws a row of small rounded dots under the banner pager, one per real image, and lights the dot
 * of the current page. attachToViewPager must run after the pager has its BannerAdapter. It
 * listens for page selection to recolor the dots and for adapter changes to rebuild them from the
 * adapter's real count. The dots list mirrors the layout's children in order, so list index i is
 * the dot for image i.
 */
package com.vallenix.android.yiliao.home.banner;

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

public class BannerDotsIndicator extends LinearLayout {

    public String tag = BannerDotsIndicator.class.getSimpleName();

    public List<View> dots = new ArrayList<>();

    /**
     * Active dots are opaque white. Inactive dots use the same white with alpha 0x99, about 60
     * percent opacity.
     */
    public int inactiveColor = Color.parseColor("#99FFFFFF");

    public int activeColor = Color.parseColor("#FFFFFF");

    /**
     * Sizes are converted from dp to pixels once, when the view is created. dotSize serves as both
     * width and height.
     */
    public int dotSize = DisplayUtils.dpToPx(5f);

    public int dotMargin = DisplayUtils.dpToPx(4.35f);

    public int cornerRadius = DisplayUtils.dpToPx(2.5f);

    public BannerDotsIndicator(Context context) {
        super(context);
        initOrientation();
    }

    public BannerDotsIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initOrientation();
    }

    public BannerDotsIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initOrientation();
    }

    public boolean attachToViewPager(@NonNull ViewPager2 viewPager) {
        // Without an adapter there is nothing to count, so attaching fails by returning false
        // instead of throwing.
        if (viewPager.getAdapter() == null) {
            Log.e(tag, "You have to set an adapter to the view pager before !");
            return false;
        }
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Pages can be selected before any data has built dots, so an empty dot list is
                // ignored.
                if (!CollectionUtils.isEmpty(dots) && viewPager.getAdapter() != null) {
                    // Maps the endless page position back to an image index: with 4 images, page
                    // 1073741825 lights dot 1. The cast requires the pager's adapter to be a
                    // BannerAdapter.
                    int pos = position % ((BannerAdapter) viewPager.getAdapter()).getRealCount();
                    for (int i = 0; i < dots.size(); i++) {
                        View dot = dots.get(i);
                        // Each dot owns its GradientDrawable, so setting a color here changes only
                        // this dot.
                        GradientDrawable backgroundDrawable = (GradientDrawable) dot.getBackground();
                        if (i == pos) {
                            backgroundDrawable.setColor(activeColor);
                        } else {
                            backgroundDrawable.setColor(inactiveColor);
                        }
                    }
                }
            }
        });
        BannerAdapter adapter = ((BannerAdapter) viewPager.getAdapter());
        // Rebuilds the dots each time BannerAdapter.setData calls notifyDataSetChanged. Range
        // notifications do not reach onChanged here.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                int count = adapter.getRealCount();
                // The new dots all start inactive until a later page selection colors one.
                resetDots(count);
            }
        });
        return true;
    }

    public final void initOrientation() {
        setOrientation(HORIZONTAL);
    }

    public final void addDots(int count) {
        for (int i = 0; i < count; i++) {
            View dotView = new View(getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.width = dotSize;
            layoutParams.height = dotSize;
            // Only a left margin is set, so the row also starts dotMargin in from its own left
            // edge.
            layoutParams.setMargins(dotMargin, 0, 0, 0);
            dotView.setLayoutParams(layoutParams);
            GradientDrawable backgroundDrawable = new GradientDrawable();
            backgroundDrawable.setCornerRadius(cornerRadius);
            dotView.setBackground(backgroundDrawable);
            backgroundDrawable.setColor(inactiveColor);
            addView(dotView);
            dots.add(dotView);
        }
    }

    public final void resetDots(int count) {
        // Clearing the list and the children together keeps list index and child index in step.
        dots.clear();
        removeAllViews();
        addDots(count);
    }

}
