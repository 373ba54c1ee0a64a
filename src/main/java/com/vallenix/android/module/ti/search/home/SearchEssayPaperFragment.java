/*
 * Paper search tab for the shenlun course set. It owns one view model and one paging list
 * controller from construction. onActivityCreated binds them to an adapter with the base class's
 * count label as header, and updates that label from the view model's total count. A keyword
 * search shows the label and a refresh hides it. Tapping a paper either opens it or offers buying
 * or practising, based on the member state, and then logs the click.
 */
package com.vallenix.android.module.ti.search.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.app.ui.dialog.AlertDialog;
import com.vallenix.android.business.vip.data.UserMemberState;
import com.vallenix.android.module.ti.model.EssayPaper;
import com.vallenix.android.module.ti.search.home.adapter.SearchEssayPaperAdapter;

import java.util.HashMap;
import java.util.Map;

import unnamed.BeaconLogger;
import unnamed.EssayPaperSearchViewModel;
import unnamed.EventLogger;
import unnamed.JsonMapper;
import unnamed.UserManager;
import unnamed.MemberManager;
import unnamed.PagingListAdapter;
import unnamed.PagingListController;
import unnamed.PagingListView;
import unnamed.R;
import unnamed.RouteRequest;
import unnamed.Router;

public class SearchEssayPaperFragment extends SearchBaseFragment {


    private PagingListController<EssayPaper, Integer, RecyclerView.ViewHolder> listManager;
    /**
     * Created in the constructor rather than in onActivityCreated, so it exists as soon as the
     * fragment does.
     */
    private EssayPaperSearchViewModel presenter;
    private SearchEssayPaperAdapter adapter;
    /**
     * Starts null, so the first searchWithKeyword always runs, since equals(null) is false. It is
     * also the query value in the click log.
     */
    private String keyword;

    public SearchEssayPaperFragment() {
        listManager = new PagingListController<>();
        presenter = new EssayPaperSearchViewModel();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = listManager.inflate(inflater, container, R.layout.load_list_view);
        listManager.setListView(new PagingListView(contentView));
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter = new SearchEssayPaperAdapter(presenter::loadMore);
        // countView was created by the base onActivityCreated, which the super call above has
        // already run.
        adapter.setHeaderView(countView);
        listManager.bind(this, presenter, adapter).start();
        presenter.getTotalCountData().observe(this, integer -> onResultCountChanged(integer));
        adapter.setOnItemClickListener((viewAdapter, v, position) -> onItemClicked(viewAdapter, v, position));
    }

    private void onResultCountChanged(Integer totalElements) {
        setResultCount(totalElements);
    }

    private void onItemClicked(PagingListAdapter viewAdapter, View v, int position) {
        EssayPaper essayPaper = ((EssayPaper) viewAdapter.getItem(position));
        openPaper(essayPaper);
        // keyword is the last searched text, or empty after a reset.
        logSearchClick(keyword, essayPaper.paperId);
    }


    private void openPaper(EssayPaper essayPaper) {
        // 先判断是否买过 ,再判断是否member
        UserMemberState state = MemberManager.getInstance().getMemberInfo("shenlun");
        // The paper opens directly when the state shows getPaperCorrentCount above 0 or
        // membership. A null state counts as neither. For example, a count of 0 and no membership
        // shows the dialog.
        if (state == null || !(state.getPaperCorrentCount() > 0 || state.isMember())) {
            new AlertDialog.Builder(getFbActivity())
                    .dialogManager(getFbActivity().getDialogManager())
                    .message(getString(R.string.ti_please_buy_first))
                    .positiveButton(getString(R.string.ti_go_buy))
                    .negativeButton(getString(R.string.ti_go_practice))
                    .listener(new AlertDialog.Listener() {
                        @Override
                        public void onPositiveClick() {
                            // fb_source takes the form tjpg_practice_shenlun_ followed by the
                            // paper id.
                            RouteRequest goBuyRoute = new RouteRequest.Builder().path("/member/pay")
                                    .param("tiCourse", "shenlun")
                                    .param("fb_source", String.format("tjpg_practice_%s_%s", "shenlun", essayPaper.paperId))
                                    .build();

                            Router.getInstance().open(getFbActivity(), goBuyRoute);
                        }

                        @Override
                        public void onNegativeClick() {
                            RouteRequest goPracticeRoute = new RouteRequest.Builder().path("/essay/exercise")
                                    .param("searchPaperId", essayPaper.paperId)
                                    .requestCode(18).build();
                            Router.getInstance().open(getFbActivity(), goPracticeRoute);
                            EventLogger.onEvent(10010201L, getString(R.string.ti_type), getString(R.string.ti_paper));
                        }
                    })
                    .create()
                    .show();
        } else {
            RouteRequest goPracticeRoute = new RouteRequest.Builder().path("/essay/exercise")
                    .param("searchPaperId", essayPaper.paperId)
                    .requestCode(18).build();
            // This route opens from the context, while the dialog paths open from the host
            // activity.
            Router.getInstance().open(getContext(), goPracticeRoute);
            EventLogger.onEvent(10010201L, getString(R.string.ti_type), getString(R.string.ti_paper));
        }

    }

    /**
     * Same two-map beacon layout as the question tab, with object type 2 and the course fixed to
     * shenlun.
     */
    private void logSearchClick(String query, long paperId) {
        Map<String, String> beaconUrlParams = new HashMap<>();
        beaconUrlParams.put("query", query);
        beaconUrlParams.put("object_type", "2");
        beaconUrlParams.put("click_object_id", "" + paperId);
        beaconUrlParams.put("course_id", "shenlun");
        String extra = JsonMapper.getInstance().toJson(beaconUrlParams);
        beaconUrlParams.clear();
        beaconUrlParams.put("uid", UserManager.getInstance().getUserId() + "");
        beaconUrlParams.put("ts", System.currentTimeMillis() + "");
        beaconUrlParams.put("page_id", "tiku_search");
        beaconUrlParams.put("event_id", String.valueOf(40002));
        BeaconLogger.getInstance().log("", beaconUrlParams, extra);
    }


    @Override
    public void resetSearch() {
        // With the keyword cleared, the next differing text searches again.
        keyword = "";
        presenter.reset();
    }

    @Override
    public void refreshSearch() {
        presenter.refresh();
        // The count label stays hidden until the next keyword search shows it.
        setCountVisible(false);
    }


    @Override
    public void searchWithKeyword(String content, boolean fromSearch) {
        // content must not be null. A repeated keyword reruns only when fromSearch is true, and
        // each run shows the count label.
        if (!content.equals(keyword) || fromSearch) {
            presenter.search(content);
            keyword = content;
            setCountVisible(true);
        }
    }
}
