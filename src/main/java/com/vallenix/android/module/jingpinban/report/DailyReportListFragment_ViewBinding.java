/*
 * Connects the fragment's loading view, hint text, pull-refresh container and list to views in a
 * given root, and clears them again on unbind. The refresh container is looked up through
 * PullRefreshR ids rather than the module's own R.
 */
package com.vallenix.android.module.jingpinban.report;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.srain.cube.views.ptr.PtrFrameLayout;

import unnamed.PullRefreshR;
import unnamed.R;

public class DailyReportListFragment_ViewBinding implements Unbinder {
    private DailyReportListFragment target;

    /**
     * Each lookup throws if the id is missing or the type does not match, so the inflated layout
     * must contain all four ids.
     */
    public DailyReportListFragment_ViewBinding(DailyReportListFragment dailyReportListFragment, View view) {
        this.target = dailyReportListFragment;
        dailyReportListFragment.loading = Utils.findRequiredView(view, R.id.loading, "field 'loading'");
        dailyReportListFragment.hint = Utils.findRequiredViewAsType(view, R.id.hint, "field 'hint'", TextView.class);
        dailyReportListFragment.ptrFrameLayout = Utils.findRequiredViewAsType(view, PullRefreshR.id.pull_refresh_container, "field 'ptrFrameLayout'", PtrFrameLayout.class);
        dailyReportListFragment.recycler = Utils.findRequiredViewAsType(view, R.id.list_view, "field 'recycler'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        DailyReportListFragment dailyReportListFragment = this.target;
        if (dailyReportListFragment != null) {
            this.target = null;
            dailyReportListFragment.loading = null;
            dailyReportListFragment.hint = null;
            dailyReportListFragment.ptrFrameLayout = null;
            dailyReportListFragment.recycler = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
