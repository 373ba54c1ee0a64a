/*
 * Connects the activity's six view fields to views in the inflated layout and disconnects them
 * again. The constructor looks up each view by id; unbind clears the fields and the target
 * reference.
 */
package com.vallenix.android.module.jingpinban.report;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.ui.tablayout.TabLayout;

import unnamed.R;

public class DailyReportListActivity_ViewBinding implements Unbinder {
    private DailyReportListActivity target;

    /**
     * Each lookup throws if its id is missing from the layout or has the wrong type, so a layout
     * without one of these ids fails here instead of later in onCreate.
     */
    public DailyReportListActivity_ViewBinding(DailyReportListActivity dailyReportListActivity, View view) {
        this.target = dailyReportListActivity;
        dailyReportListActivity.titleBar = Utils.findRequiredViewAsType(view, R.id.daily_report_toolbar, "field 'titleBar'", TitleBar.class);
        dailyReportListActivity.tabLayout = Utils.findRequiredViewAsType(view, R.id.daily_report_tab, "field 'tabLayout'", TabLayout.class);
        dailyReportListActivity.viewPager = Utils.findRequiredViewAsType(view, R.id.daily_report_list_container, "field 'viewPager'", ViewPager.class);
        dailyReportListActivity.subtitle = Utils.findRequiredViewAsType(view, R.id.daily_report_header_subtitle, "field 'subtitle'", TextView.class);
        dailyReportListActivity.history = Utils.findRequiredView(view, R.id.daily_report_header_history, "field 'history'");
        dailyReportListActivity.share = Utils.findRequiredView(view, R.id.daily_report_header_share, "field 'share'");
    }

    @Override
    public void unbind() {
        // Clearing target first makes a second unbind call reach the exception below, so a double
        // unbind fails loudly.
        DailyReportListActivity dailyReportListActivity = this.target;
        if (dailyReportListActivity != null) {
            this.target = null;
            dailyReportListActivity.titleBar = null;
            dailyReportListActivity.tabLayout = null;
            dailyReportListActivity.viewPager = null;
            dailyReportListActivity.subtitle = null;
            dailyReportListActivity.history = null;
            dailyReportListActivity.share = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
