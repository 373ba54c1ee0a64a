/*
 * Holds the step and maximum idle times, in seconds, that LearnTimer.loadConfig copies into the
 * timer.
 */
package com.vallenix.android.yiliao.home.learn_time;

import com.vallenix.android.common.data.BaseData;

public class LearnTimeConfig extends BaseData {

    public int stepSeconds;
    public int maxNoOpSeconds;

    public int getStepSeconds() {
        return stepSeconds;
    }

    public int getMaxNoOpSeconds() {
        return maxNoOpSeconds;
    }
}
