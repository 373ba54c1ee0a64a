/*
 * Shows a user's daily study-time rankings as tabbed pages with a header that summarises the
 * user's own report and lets them share it. onCreate picks one tab for a requested day or two tabs
 * for today and yesterday, and hands the matching timestamps to a pager whose pages each load
 * their own list. A UserDailyReportViewModel loads the user's own report; its LiveData fills the
 * header and is the shared state that every share step later reads. Sharing runs from the share
 * button, or once automatically on first load, through ReportSharePanel, then ShareDialog, then
 * createShareRequest.
 */
package com.vallenix.android.module.jingpinban.report;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.module.jingpinban.apis.JPBKeApi;
import com.vallenix.android.module.jingpinban.report.model.ReportShareInfo;
import com.vallenix.android.module.jingpinban.report.model.UserDailyReport;
import com.vallenix.android.module.jingpinban.utils.BaseActivityResultActivity;
import com.vallenix.android.module.share.ShareDialog;
import com.vallenix.android.module.share.ShareInfo;
import com.vallenix.android.module.share.utils.ShareUtils;
import com.vallenix.android.retrofit.observer.ApiObserverNew;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.ui.tablayout.TabLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.DailyReportPagerAdapter;
import unnamed.R;
import unnamed.ReportSharePanel;
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.ShareContract;
import unnamed.ShareDelegateWrapper;
import unnamed.ShareRequests;
import unnamed.TextUtil;
import unnamed.TimeFormats;
import unnamed.UserDailyReportViewModel;
import unnamed.WindowUtils;

public class DailyReportListActivity extends BaseActivityResultActivity {
    /**
     * Filled from the route request before onCreate reads it; both ids go to the pager adapter,
     * the ViewModel factory and the history route.
     */
    @RequestParam
    private long userLectureId;
    @RequestParam
    private long lectureId;
    /**
     * Only honoured when isSingleDay is true; in the two-tab case onCreate overwrites it with the
     * current time and then with one day earlier.
     */
    @RequestParam
    private long dayTime;
    @RequestParam
    private boolean isSingleDay;
    @BindView(R.id.daily_report_toolbar)
    TitleBar titleBar;
    @BindView(R.id.daily_report_tab)
    TabLayout tabLayout;
    @BindView(R.id.daily_report_list_container)
    ViewPager viewPager;
    @BindView(R.id.daily_report_header_subtitle)
    TextView subtitle;
    @BindView(R.id.daily_report_header_history)
    View history;
    @BindView(R.id.daily_report_header_share)
    View share;
    /**
     * Set at the end of onCreate; showSharePanel and shareCurrentReport read its current report
     * value, so neither may run before onCreate.
     */
    private UserDailyReportViewModel reportViewModel;

    @Override
    public int getLayoutId() {
        return R.layout.jpb_daily_report_list_activity;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The window is made transparent with a light status bar so the header can draw behind the
        // status bar.
        WindowUtils.makeTransparent(getWindow());
        WindowUtils.setStatusBarColor(getWindow(), 0);
        WindowUtils.setLightMode(getWindow());
        List<String> titles = new ArrayList<>();
        List<Long> dayTimes = new ArrayList<>();
        // A single day shows one tab; otherwise today's and yesterday's rankings
        if (this.isSingleDay) {
            titles.add(TimeFormats.formatDate(this.dayTime) + "榜单");
            dayTimes.add(this.dayTime);
            this.history.setVisibility(View.GONE);
        } else {
            // Milliseconds since the epoch, so today's tab gets the exact current instant rather
            // than a day boundary.
            this.dayTime = System.currentTimeMillis();
            titles.add("今日榜单");
            titles.add("昨日榜单");
            dayTimes.add(this.dayTime);
            // 86400000 ms is 24 × 60 × 60 × 1000, one day, so after this line dayTime holds the
            // same instant yesterday.
            this.dayTime -= 86400000;
            dayTimes.add(this.dayTime);
        }
        // titles and dayTimes are parallel lists: index 0 is the first tab and its timestamp,
        // index 1 (two-tab case only) the second.
        this.viewPager.setAdapter(new DailyReportPagerAdapter(getActivity().getSupportFragmentManager(), titles, dayTimes, this.userLectureId, this.lectureId));
        this.tabLayout.setupWithViewPager(this.viewPager);
        // The factory receives dayTime as it stands here: the requested day in single-day mode, or
        // yesterday's instant in the two-tab mode because of the subtraction above.
        this.reportViewModel = ViewModelProviders.of(this, new UserDailyReportViewModel.Factory(this.userLectureId, this.lectureId, this.dayTime)).get(UserDailyReportViewModel.class);
        this.reportViewModel.getReport().observe(this, report -> updateHeader(report));
        this.reportViewModel.getError().observe(this, e -> showError(e));
        this.history.setOnClickListener(view -> openHistory(view));
        this.share.setOnClickListener(view -> onShareClicked(view));
    }

    /**
     * Runs on each new report value; a null report changes nothing, so the share button stays as
     * the layout left it and the subtitle keeps its old text.
     */
    private void updateHeader(UserDailyReport userDailyReport) {
        if (userDailyReport == null) {
            return;
        }
        if (this.share != null) {
            this.share.setVisibility(View.VISIBLE);
        }
        // An empty subtitle keeps whatever text the view already shows instead of blanking it.
        if (!TextUtil.isEmpty(userDailyReport.getSubTitle())) {
            this.subtitle.setText(userDailyReport.getSubTitle());
        }
        // The share panel pops up on its own only the first time
        SharedPreferences sharedPreferences = getSharedPreferences("jpb_have_show_share_dialog_hint", MODE_PRIVATE);
        // The same string is used as both the preferences file name and the boolean key; once
        // true, later report loads skip the automatic panel.
        if (!sharedPreferences.getBoolean("jpb_have_show_share_dialog_hint", false)) {
            showSharePanel();
            sharedPreferences.edit().putBoolean("jpb_have_show_share_dialog_hint", true).apply();
        }
    }

    private static void showError(Throwable e) {
        ApiObserverNew.handleError(e, false);
    }

    private void openHistory(View view) {
        Router.getInstance().open(this, new RouteRequest.Builder().path("/jingpinban/dailyreport/history").param("userLectureId", this.userLectureId).param("lectureId", this.lectureId).build());
    }

    private void onShareClicked(View view) {
        showSharePanel();
    }

    /**
     * Does nothing until the report has loaded, so tapping share before the first result has no
     * effect.
     */
    public void showSharePanel() {
        if (this.reportViewModel.getReport().getValue() != null) {
            new ReportSharePanel(this, getDialogManager(), () -> shareCurrentReport(), this.reportViewModel.getReport().getValue()).show();
        }
    }

    private void shareCurrentReport() {
        showShareDialog(this.reportViewModel.getReport().getValue());
    }

    /**
     * Needs both the report and its share info; if either is null the dialog is not shown at all.
     */
    private void showShareDialog(final UserDailyReport userDailyReport) {
        if (userDailyReport != null && userDailyReport.getShareInfo() != null) {
            final ReportShareInfo shareInfo = userDailyReport.getShareInfo();
            // The int array lists the share channel codes the dialog offers; for whichever code
            // the user picks, the lambda builds the matching request.
            new ShareDialog(this, this.dialogManager, num -> createShareRequest(shareInfo, userDailyReport, num), new int[]{5, 0, 1, 2, 4, 6}) {
                @Override
                public ShareContract.Delegate createDelegate(final int i) {
                    return new ShareDelegateWrapper(super.createDelegate(i)) {
                        @Override
                        public void share(ShareInfo shareInfo) {
                            super.share(shareInfo);
                            if (i == 5) {
                            }
                        }
                    };
                }
            }.show(false);
        }
    }

    /**
     * The title falls back to the report's subtitle when the share info's title is empty, and that
     * one value is used as both title and text. The image URL is built from the share id and
     * passed through processImageUrl with a flag that is false only for channel code 5.
     */
    private static ShareContract.Request createShareRequest(ReportShareInfo reportShareInfo, UserDailyReport userDailyReport, Integer num) {
        ShareInfo shareInfo = new ShareInfo();
        String title = TextUtils.isEmpty(reportShareInfo.getTitle()) ? userDailyReport.getSubTitle() : reportShareInfo.getTitle();
        shareInfo.setTitle(title);
        shareInfo.setText(title);
        shareInfo.setDescription(reportShareInfo.getShareDesc());
        shareInfo.setImageUrl(ShareUtils.processImageUrl(JPBKeApi.getShareImageUrl(reportShareInfo.getShareId()), num != 5));
        return ShareRequests.create(shareInfo, num);
    }
}
