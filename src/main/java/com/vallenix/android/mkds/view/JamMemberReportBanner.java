/*
 * A plain FrameLayout with only the attribute constructor, which XML inflation uses. It adds no
 * behaviour.
 */
package com.vallenix.android.mkds.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The member banner of a mock-exam report.
 */
public class JamMemberReportBanner extends FrameLayout {

    public JamMemberReportBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
