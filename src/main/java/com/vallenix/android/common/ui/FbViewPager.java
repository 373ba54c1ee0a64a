/*
 * ViewPager subclass adding no behavior; its two-argument constructor lets layouts inflate it.
 */
package com.vallenix.android.common.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The app's ViewPager.
 */
public class FbViewPager extends ViewPager {

    public FbViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
