/*
 * Shows one page of the daily ranking for a single day: a paged list of other users plus the
 * user's own row pinned in the layout. newInstance stores the day, user-lecture and lecture ids as
 * arguments, onCreate reads them, and createView builds a DailyReportListViewModel from them.
 * createView also lets ListPageHelper move pages from the ViewModel into ReportRecyclerAdapter.
 * onActivityCreated then observes the ViewModel's has-data, own-report and error LiveData to
 * switch the loading view, empty hint, pinned row and toasts.
 */
package com.vallenix.android.module.jingpinban.report;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.common.fragment.FbFragment;
import com.vallenix.android.module.jingpinban.report.model.UserDailyReport;

import in.srain.cube.views.ptr.PtrFrameLayout;

import unnamed.DailyReportItemDecoration;
import unnamed.DailyReportListViewModel;
import unnamed.ListPageHelper;
import unnamed.PullRefreshR;
import unnamed.R;

public class DailyReportListFragment extends FbFragment {
    private long dateTimestamp;
    private long lectureId;
    @BindView(R.id.loading)
    View loading;
    @BindView(R.id.hint)
    TextView hint;
    private ReportRecyclerAdapter adapter;
    /**
     * Wraps the user's own row already in the fragment layout rather than a list item; the adapter
     * never recycles it.
     */
    private ReportRecyclerAdapter.StudyTimeViewHolder selfViewHolder;
    @BindView(PullRefreshR.id.pull_refresh_container)
    PtrFrameLayout ptrFrameLayout;
    @BindView(R.id.list_view)
    RecyclerView recycler;
    private DailyReportListViewModel viewModel;
    private long userLectureId;
    /**
     * Links the ViewModel's paged data to the adapter; it needs initView in createView before
     * attach.
     */
    private ListPageHelper<UserDailyReport, Integer, ReportRecyclerAdapter.StudyTimeViewHolder> pageHelper = new ListPageHelper<>();

    /**
     * The argument keys written here must match those read in onCreate.
     */
    public static DailyReportListFragment newInstance(long dateTimestamp, long userLectureId, long lectureId) {
        DailyReportListFragment dailyReportListFragment = new DailyReportListFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("date_timestamp", dateTimestamp);
        bundle.putLong("user_lecture_id", userLectureId);
        bundle.putLong("lecture_id", lectureId);
        dailyReportListFragment.setArguments(bundle);
        return dailyReportListFragment;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getArguments() != null) {
            // The current time is only a default for a missing key; without arguments at all,
            // every id stays 0.
            this.dateTimestamp = getArguments().getLong("date_timestamp", System.currentTimeMillis());
            this.userLectureId = getArguments().getLong("user_lecture_id");
            this.lectureId = getArguments().getLong("lecture_id");
        }
    }

    @Override
    public View createView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.jpb_daily_report_list_fragment, viewGroup, false);
        ButterKnife.bind(this, view);
        // Scoped to this fragment, so each pager page gets its own ViewModel for its own day.
        this.viewModel = ViewModelProviders.of(this, new DailyReportListViewModel.Factory(this.userLectureId, this.lectureId, this.dateTimestamp)).get(DailyReportListViewModel.class);
        this.hint.setTextColor(getResources().getColor(R.color.jpb_daily_text_hint));
        this.pageHelper.initView(view);
        this.recycler.setLayoutManager(new LinearLayoutManager(this.recycler.getContext(), RecyclerView.VERTICAL, false));
        // The adapter calls loadNext when the list nears its end, which asks the ViewModel for the
        // next page.
        this.adapter = new ReportRecyclerAdapter(this.viewModel::loadNext);
        // Bound to the view lifecycle so page updates stop when the view is destroyed and restart
        // with a new one.
        this.pageHelper.attach(getViewLifecycleOwner(), this.viewModel, this.adapter);
        this.recycler.setAdapter(this.adapter);
        this.recycler.addItemDecoration(new DailyReportItemDecoration());
        // The user's own ranking is pinned in the layout, outside the list
        this.selfViewHolder = new ReportRecyclerAdapter.StudyTimeViewHolder((ViewGroup) view, true);
        // Pull-to-refresh is turned off; new data arrives only through paging.
        this.ptrFrameLayout.setEnabled(false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Observers are registered here, after createView has set viewModel, and live as long as
        // the view.
        this.viewModel.getHasData().observe(getViewLifecycleOwner(), hasData -> showListState(hasData));
        this.viewModel.getSelfReport().observe(getViewLifecycleOwner(), report -> showSelfReport(report));
        this.viewModel.getLoadError().observe(getViewLifecycleOwner(), e -> showLoadError(e));
    }

    /**
     * Any result hides the loading view; only a false value shows the empty hint with its image
     * above the text.
     */
    private void showListState(Boolean hasData) {
        this.loading.setVisibility(View.GONE);
        if (hasData) {
            this.hint.setVisibility(View.GONE);
            return;
        }
        Drawable drawable = getResources().getDrawable(R.drawable.list_empty);
        // setCompoundDrawables draws with the drawable's own bounds, so without these bounds (in
        // pixels) the image would have zero size.
        drawable.setBounds(0, 0, 290, 230);
        this.hint.setCompoundDrawables(null, drawable, null, null);
        this.hint.setVisibility(View.VISIBLE);
        this.hint.setText("当前日期没有数据");
    }

    /**
     * A null own report hides the pinned row but keeps its space (INVISIBLE, not GONE) so the
     * layout does not shift, and tells the user with a toast.
     */
    private void showSelfReport(UserDailyReport userDailyReport) {
        if (userDailyReport != null) {
            this.selfViewHolder.itemView.setVisibility(View.VISIBLE);
            this.selfViewHolder.bind(userDailyReport);
            return;
        }
        this.selfViewHolder.itemView.setVisibility(View.INVISIBLE);
        Toast.makeText(requireContext(), "没有加载到本人数据", Toast.LENGTH_LONG).show();
    }

    /**
     * A null error only hides the loading view; otherwise the exception's message is shown in a
     * toast.
     */
    private void showLoadError(Throwable th) {
        this.loading.setVisibility(View.GONE);
        if (th != null) {
            Toast.makeText(requireContext(), th.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
