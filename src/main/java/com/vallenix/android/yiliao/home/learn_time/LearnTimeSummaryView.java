/*
 * Displays a LearnTimeSummary as three value-and-unit pairs: today's learn time, continuous learn
 * days and total learn days. init inflates the layout and binds the six TextViews. bindSummary
 * then writes the numbers and makes each unit label visible. It needs init to have run and a
 * non-null summary.
 */
package com.vallenix.android.yiliao.home.learn_time;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.yixue.R;

public class LearnTimeSummaryView extends FbLinearLayout {

    @BindView(R.id.today_learn_time_value)
    public TextView todayLearnTimeValue;
    @BindView(R.id.today_learn_time_unit)
    public TextView todayLearnTimeUnit;
    @BindView(R.id.continuous_learn_days_value)
    public TextView continuousLearnDaysValue;
    @BindView(R.id.continuous_learn_days_unit)
    public TextView continuousLearnDaysUnit;
    @BindView(R.id.total_learn_days_value)
    public TextView totalLearnDaysValue;
    @BindView(R.id.total_learn_days_unit)
    public TextView totalLearnDaysUnit;

    public LearnTimeSummaryView(Context context) {
        super(context);
    }

    public LearnTimeSummaryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LearnTimeSummaryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        inflater.inflate(R.layout.yiliao_tiku_home_learn_time_summary_view, this);
        ButterKnife.bind(this);
    }

    /**
     * A value under 60 is shown as is with the seconds label. A value of 60 or more is divided by
     * 60 with integer division and shown with the minutes label, so 59 shows 59 秒 and 150 shows 2
     * 分钟.
     */
    public void bindSummary(LearnTimeSummary summary) {
        if (summary.getTodayLearnTime() < 60) {
            todayLearnTimeValue.setText(String.valueOf(summary.getTodayLearnTime()));
            todayLearnTimeUnit.setText("秒");
        } else {
            todayLearnTimeValue.setText(String.valueOf(summary.getTodayLearnTime() / 60));
            todayLearnTimeUnit.setText("分钟");
        }
        // The unit labels are made visible only here, once a summary has been bound.
        todayLearnTimeUnit.setVisibility(View.VISIBLE);

        continuousLearnDaysValue.setText(String.valueOf(summary.getContinuousLearnDays()));
        continuousLearnDaysUnit.setVisibility(View.VISIBLE);

        totalLearnDaysValue.setText(String.valueOf(summary.getTotalLearnDays()));
        totalLearnDaysUnit.setVisibility(View.VISIBLE);
    }
}
