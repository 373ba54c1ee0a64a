/*
 * Shows a score as five star characters: the rounded score as filled stars, the rest as empty
 * ones.
 */
package com.vallenix.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A score out of five, as filled and empty stars.
 */
public class RatingBar extends TextView {

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScore(float score) {
        // Rounded and clamped to 0–5: 3.6 shows "★★★★☆", 7 shows five filled stars, and −2 shows
        // five empty ones.
        int stars = Math.max(0, Math.min(5, Math.round(score)));
        setText("★★★★★".substring(0, stars) + "☆☆☆☆☆".substring(stars));
    }
}
