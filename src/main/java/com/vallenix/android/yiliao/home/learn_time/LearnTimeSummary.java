/*
 * Carries today's learn time and the continuous and total learn-day counts that LearnTimeViewModel
 * loads and LearnTimeSummaryView displays, each with a plain getter.
 */
package com.vallenix.android.yiliao.home.learn_time;

import com.vallenix.android.common.data.BaseData;

public class LearnTimeSummary extends BaseData {

    public int todayLearnTime;
    public int continuousLearnDays;
    public int totalLearnDays;

    public int getContinuousLearnDays() {
        return continuousLearnDays;
    }

    public int getTodayLearnTime() {
        return todayLearnTime;
    }

    public int getTotalLearnDays() {
        return totalLearnDays;
    }
}
