/*
 * Rebuilds its children on each render, so only the latest map is ever shown.
 */
package com.vallenix.android.business.question.view.report;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A row of labelled values, one column each, in the map's order.
 */
public class ReportDetailPanel extends LinearLayout {

    public ReportDetailPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void render(LinkedHashMap<String, String> values) {
        // Cleared first so a repeated render replaces the columns instead of appending to them.
        removeAllViews();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            TextView itemView = new TextView(getContext());
            itemView.setGravity(Gravity.CENTER);
            // Value above key: the entry ("Time", "12") shows as "12" over "Time".
            itemView.setText(entry.getValue() + "\n" + entry.getKey());
            // Zero width with weight 1 gives every column an equal share of the row's width.
            addView(itemView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
