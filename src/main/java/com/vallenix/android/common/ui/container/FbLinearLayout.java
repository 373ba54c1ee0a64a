/*
 * All constructors funnel into the three-argument one, which calls init right after the
 * LinearLayout constructor.
 */
package com.vallenix.android.common.ui.container;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

/**
 * A LinearLayout whose subclasses build their content in init, called from every constructor.
 */
public class FbLinearLayout extends LinearLayout {

    public FbLinearLayout(Context context) {
        this(context, null);
    }

    public FbLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FbLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs before a subclass's field initializers and constructor body, so init must not rely
        // on fields set there.
        init(context, LayoutInflater.from(context), attrs);
    }

    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
    }
}
