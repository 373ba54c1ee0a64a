/*
 * Stacks a label over a large score text, both centered, and refills the two texts on every
 * render.
 */
package com.vallenix.android.business.question.view.report;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DecimalFormat;

/**
 * The report's score over its full mark, under a label.
 */
public class ReportScorePanel extends LinearLayout {

    private final TextView labelView;
    private final TextView scoreView;

    public ReportScorePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        labelView = new TextView(context);
        scoreView = new TextView(context);
        // Size 32 in the default unit of setTextSize, scaled pixels.
        scoreView.setTextSize(32);
        addView(labelView);
        addView(scoreView);
    }

    public void render(String label, double score, double fullMark) {
        // "#.#" keeps at most one decimal and drops a trailing zero: score 72.5 over 100.0 renders
        // as "72.5/100分", and 85.0 as "85".
        DecimalFormat df = new DecimalFormat("#.#");
        labelView.setText(label);
        scoreView.setText(String.format("%s/%s分", df.format(score), df.format(fullMark)));
    }
}
