/*
 * Question search tab for one course, by text (search type 1) or by picture (any other type). The
 * arguments from newInstance, or the saved state after recreation, give the course, type and
 * optional initial keyword. onActivityCreated then picks the matching view model, binds it to the
 * paging list and adapter, and may start a search. A picture-search entry is shown only in text
 * mode, when the status loader reports it enabled and no search has run since the last init or
 * refresh. Tapping the entry requests camera and storage permissions and offers capture or album;
 * the returned image paths lead through onActivityResult to the picture result screen.
 */
package com.vallenix.android.module.ti.search.home;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.Utils;
import com.vallenix.android.im.timchat.utils.FileUtil;
import com.vallenix.android.module.ti.model.Question;
import com.vallenix.android.module.ti.model.SearchStatus;
import com.vallenix.android.module.ti.net.Api;
import com.vallenix.android.module.ti.search.home.adapter.SearchCommonQuestionAdapter;
import com.vallenix.android.module.ti.search.picSearchResult.PicSearchResultActivity;

import java.util.HashMap;
import java.util.Map;

import unnamed.BeaconLogger;
import unnamed.BottomMenu;
import unnamed.ClickGuard;
import unnamed.CourseSetManager;
import unnamed.EventLogger;
import unnamed.JsonMapper;
import unnamed.UserManager;
import unnamed.PagingListController;
import unnamed.PagingListView;
import unnamed.PermissionRequester;
import unnamed.PicQuestionSearchViewModel;
import unnamed.PicSearchStatusLoader;
import unnamed.QuestionSearchViewModel;
import unnamed.R;
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.SearchNavigator;
import unnamed.TextQuestionSearchViewModel;
import unnamed.ToastHelper;

public class SearchCommonQuestionFragment extends SearchBaseFragment {

    /**
     * Built in the constructor so that createContentView can inflate through it before
     * onActivityCreated binds it.
     */
    private PagingListController<Question, Integer, RecyclerView.ViewHolder> listManager;
    private SearchCommonQuestionAdapter adapter;
    /**
     * The last keyword searched. searchWithKeyword compares against it to skip repeats, and
     * onSaveInstanceState stores it.
     */
    private String searchContent;
    private String tiCourseName;
    private boolean isInitData;
    /**
     * 1 selects text search and any other value picture search. It also decides whether clicks are
     * beacon-logged and whether the picture entry is queried.
     */
    private int searchType;

    private QuestionSearchViewModel presenter;

    @BindView(R.id.iv_pic_search)
    ImageView ivPicSearch;
    @BindView(R.id.fl_pic_search)
    View flPicSearch;
    private PermissionRequester permissionHelper;

    /**
     * All four values go into the arguments bundle under the same keys that onSaveInstanceState
     * uses, so onActivityCreated reads either bundle the same way.
     */
    public static SearchCommonQuestionFragment newInstance(String tiCourseName, int searchType, boolean isInitData, String searchContent) {
        Bundle args = new Bundle();
        args.putString("tiCourse", tiCourseName);
        args.putInt("searchType", searchType);
        args.putBoolean("isInitData", isInitData);
        args.putString("searchContent", searchContent);
        SearchCommonQuestionFragment fragment = new SearchCommonQuestionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public SearchCommonQuestionFragment() {
        listManager = new PagingListController<>();
        searchContent = "";
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = listManager.inflate(inflater, container, R.layout.ti_search_question_list);
        listManager.setListView(new PagingListView(contentView));
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // After recreation the saved state wins over the arguments, so the last keyword is
        // restored instead of the initial one.
        if (savedInstanceState == null) {
            savedInstanceState = getArguments();
        }
        tiCourseName = savedInstanceState.getString("tiCourse");
        searchContent = savedInstanceState.getString("searchContent");
        searchType = savedInstanceState.getInt("searchType");
        isInitData = savedInstanceState.getBoolean("isInitData");
        if (searchType == 1) {
            presenter = new TextQuestionSearchViewModel();
        } else {
            presenter = new PicQuestionSearchViewModel();
        }
        adapter = new SearchCommonQuestionAdapter(getContext(), presenter::loadMore);
        listManager.bind(this, presenter, adapter).start();

        // The search id is passed on only when the host is the picture search result screen. In
        // the tabbed search activity it is ignored.
        presenter.getSearchIdData().observe(this, o -> {
            FragmentActivity activity = getActivity();
            if (activity != null && activity instanceof PicSearchResultActivity) {
                PicSearchResultActivity result = (PicSearchResultActivity) activity;
                result.setSearchId((Long) o);
            }
        });

        shouldShowPicSearch = true;
        loadPicSearchStatus(true);
        permissionHelper = new PermissionRequester(this);
        setCountVisible(false);
        // Only text searches (type 1) are beacon-logged. The click log URL is sent for every type.
        adapter.setOnItemClickListener((listAdapter, v, position) -> {
            Question question = adapter.getItem(position);
            SearchNavigator.openQuestion(getContext(), question);
            if (searchType == 1) {
                logSearchClick(searchContent, question.questionId);
            }
            // 点击统计
            sendClickLog(question.logUrl);

        });

        if (isInitData) {
            searchWithKeyword(searchContent, true);
        }
    }

    /**
     * The result of the log request is neither handled nor awaited.
     */
    private void sendClickLog(String logUrl) {
        Api.getInstance()
                .sendLog(logUrl)
                .subscribe();
    }

    /**
     * The first map holds the query, object type 1, the clicked question id and the current course
     * prefix, and is serialised to JSON as the extra payload. The same map is then cleared and
     * refilled with user id, timestamp, page id and event id as the main parameters.
     */
    private void logSearchClick(String query, long questionId) {
        Map<String, String> beaconUrlParams = new HashMap<>();
        beaconUrlParams.put("query", query);
        beaconUrlParams.put("object_type", "1");
        beaconUrlParams.put("click_object_id", "" + questionId);
        beaconUrlParams.put("course_id", CourseSetManager.getInstance().getPrefix());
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
        // With the keyword cleared, the next searchWithKeyword with any different text will run.
        searchContent = "";
        presenter.reset();
    }

    @Override
    public void refreshSearch() {
        // Also re-allows the picture entry and queries the loader again, so the entry can reappear
        // after a clear.
        presenter.refresh();
        shouldShowPicSearch = true;
        loadPicSearchStatus(true);
    }

    private boolean shouldShowPicSearch = true;

    /**
     * load false hides the entry at once. load true queries the loader, except in picture mode
     * (type 2), where the call returns without touching visibility. The callback re-reads
     * shouldShowPicSearch, so a search started while the query is pending keeps the entry hidden.
     */
    private void loadPicSearchStatus(boolean load) {
        if (load && (searchType == 2)) {
            return;
        }
        if (load) {
            PicSearchStatusLoader.getInstance().load(this, CourseSetManager.getInstance().getPrefix(), tiCourseName, new PicSearchStatusLoader.Callback() {
                @Override
                public void onResult(SearchStatus searchStatus) {
                    if (!searchStatus.status || !shouldShowPicSearch) {
                        flPicSearch.setVisibility(View.GONE);
                    } else {
                        flPicSearch.setVisibility(View.VISIBLE);
                        EventLogger.onEvent(10010210L, "tiCourse", tiCourseName);
                    }
                }
            });
        } else {
            flPicSearch.setVisibility(View.GONE);
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("tiCourse", tiCourseName);
        outState.putString("searchContent", searchContent);
        outState.putInt("searchType", searchType);
        outState.putBoolean("isInitData", isInitData);
    }

    @Override
    public void searchWithKeyword(String content, boolean fromSearch) {
        // content must not be null. A repeated keyword is skipped unless fromSearch is true:
        // switching back to a tab that already shows "abc" does nothing, while pressing search on
        // "abc" reruns it. Starting a search hides the picture entry.
        if (!content.equals(searchContent) || fromSearch) {
            shouldShowPicSearch = false;
            loadPicSearchStatus(false);
            presenter.search(tiCourseName, content);
            searchContent = content;
        }
    }


    @OnClick
    public void onViewClicked(View view) {
        // Taps that ClickGuard flags are dropped.
        if (ClickGuard.shouldIgnore()) {
            return;
        }

        KeyboardUtils.hideSoftInput(ivPicSearch);
        // The permission request is posted 200 ms after the keyboard hide call, on a Handler of
        // the calling thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                permissionHelper.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                        .subscribe(granted -> onPermissionResult(view, granted));
            }

            private void onPermissionResult(View view, Boolean result) throws Exception {
                // Only a true result opens the capture/album menu. Any other result shows a long
                // toast asking for permission.
                if (result == true) {
                    showPicSearchMenu(view);
                    EventLogger.onEvent(10010211L, "tiCourse", tiCourseName);
                } else {
                    ToastHelper.showLong(R.string.ti_please_allow_permission);
                }
            }
        }, 200);

    }

    private void showPicSearchMenu(View view) {
        new BottomMenu()
                .addItem(getString(R.string.ti_capture))
                .addItem(getString(R.string.ti_select_album))
                .setCancelText(Utils.getApp().getString(R.string.cancel))
                .setOnItemClickListener((position, item) -> onMenuItemSelected(position, item))
                .show(view);
    }

    private void onMenuItemSelected(int position, BottomMenu.Item item) {

        // Position 0 is capture and 1 is album, matching the order of the addItem calls.
        if (position == 0) {
            openPicSearchPage();
        } else if (position == 1) {
            pickImageFromAlbum();
        }
    }

    /**
     * Request code 1 brings the captured picture path back to onActivityResult.
     */
    protected void openPicSearchPage() {
        Router.getInstance().open(this, new RouteRequest.Builder()
                .path("/ocr/search/ti")
                .requestCode(1)
                .build());
    }

    /**
     * Request code 2 returns the picked image's URI. Before KitKat a generic image content chooser
     * is used; from KitKat on, the media store image picker is used.
     */
    private void pickImageFromAlbum() {
        Intent intent;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        } else {
            intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        startActivityForResult(intent, 2);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 1 (capture page) and 3 (picture editor) both return a pic_path extra, which opens
        // the result screen when non-empty. Code 2 (album) resolves the URI to a file path and
        // sends it to the editor with code 3, so album images are edited before searching.
        // Cancelled results and null data are ignored.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == 1) {
                String path = data.getStringExtra("pic_path");
                if (!TextUtils.isEmpty(path)) {
                    SearchNavigator.openPicSearchResult(getContext(), tiCourseName, path);
                }
            } else if (requestCode == 2) {
                String path = FileUtil.getPath(getContext(), data.getData());
                SearchNavigator.editPicture(this, path, 3);
            } else if (requestCode == 3) {
                String path = data.getStringExtra("pic_path");
                if (!TextUtils.isEmpty(path)) {
                    SearchNavigator.openPicSearchResult(getContext(), tiCourseName, path);
                }
            }
        }
    }

}
