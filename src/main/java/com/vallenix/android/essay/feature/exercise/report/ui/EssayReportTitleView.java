/*
 * Inflates its layout straight into itself and fills the title and rank views on render.
 */
package com.vallenix.android.essay.feature.exercise.report.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.R;

/**
 * The report's name, with the score rank among all who did the paper.
 */
public class EssayReportTitleView extends LinearLayout {

    public EssayReportTitleView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.essay_report_title_view, this);
    }

    /**
     * A rank of 3 fills the ranked text with 3; zero or a negative rank shows the fixed no-rank
     * text.
     */
    public void render(String name, int rank) {
        ((TextView) findViewById(R.id.title_view)).setText(name);
        ((TextView) findViewById(R.id.rank_view)).setText(rank > 0 ? String.format("排名第%s", rank) : "暂无排名");
    }
}
