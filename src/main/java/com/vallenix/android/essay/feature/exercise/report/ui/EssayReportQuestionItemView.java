/*
 * Horizontal row built in code: the type text fills the remaining width and the score text sits at
 * its right.
 */
package com.vallenix.android.essay.feature.exercise.report.ui;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.question.common.data.shenlun.report.QuestionAnalysis;

import java.text.DecimalFormat;

/**
 * One question of the report: its type and its score over the preset score.
 */
public class EssayReportQuestionItemView extends LinearLayout {

    private final TextView titleView;
    private final TextView scoreView;

    public EssayReportQuestionItemView(Context context) {
        super(context);
        titleView = new TextView(context);
        scoreView = new TextView(context);
        // Zero width with weight 1 lets the title take whatever the score view leaves.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(scoreView);
    }

    public void render(QuestionAnalysis question, boolean mock) {
        DecimalFormat df = new DecimalFormat("#.#");
        titleView.setText(question.getType());
        // One-decimal "#.#" format: score 8.5 with preset score 10.0 shows "8.5/10分".
        scoreView.setText(String.format("%s/%s分", df.format(question.getScore()), df.format(question.getDPresetScore())));
    }
}
