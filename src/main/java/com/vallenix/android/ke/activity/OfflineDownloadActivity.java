/*
 * Keeps two download list fragments, one for live classes and one for handouts, both made with the
 * same course set. They sit in one container and are switched by show and hide rather than
 * replaced. current is the index of the shown page and is shared by the tab listener, the edit
 * button and showPage. The edit button toggles the shown page's edit mode, and its label always
 * mirrors that page's isEditing.
 */
package com.vallenix.android.ke.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.ke.fragment.BaseDownloadFragment;
import com.vallenix.android.ke.fragment.DownloadLectureListFragment;
import com.vallenix.android.ke.fragment.DownloadMaterialListFragment;
import com.vallenix.android.yixue.R;

/**
 * 离线缓存: the downloaded live classes and the cached handouts of the app's course set, one tab
 * each, with an edit switch for the shown list.
 */
public class OfflineDownloadActivity extends BaseActivity {

    private static final String COURSE_SET = "yixue";
    private static final String[] TITLES = {"直播课", "讲义"};

    /**
     * Indexed like TITLES, and each title doubles as its fragment's tag.
     */
    private final BaseDownloadFragment[] pages = new BaseDownloadFragment[2];
    private int current;

    @Override
    public int getLayoutId() {
        return R.layout.offline_download_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.title_bar_title)).setText("离线缓存");
        findViewById(R.id.title_bar_back).setOnClickListener(v -> finish());
        TextView editView = findViewById(R.id.title_bar_right);
        editView.setText("编辑");
        editView.setOnClickListener(v -> {
            if (pages[current] instanceof DownloadLectureListFragment) {
                ((DownloadLectureListFragment) pages[current]).toggleEditMode();
            } else {
                ((DownloadMaterialListFragment) pages[current]).toggleEditMode();
            }
            // The label is rebuilt from the page's state after the toggle instead of flipping the
            // text, so it cannot drift from the page.
            editView.setText(pages[current].isEditing() ? "完成" : "编辑");
        });
        for (int i = 0; i < pages.length; i++) {
            // After recreation, the fragment manager already holds the pages under their tags.
            // Reusing them avoids adding a second copy.
            Fragment page = getSupportFragmentManager().findFragmentByTag(TITLES[i]);
            if (page == null) {
                page = i == 0 ? new DownloadLectureListFragment() : new DownloadMaterialListFragment();
                page.setArguments(BaseDownloadFragment.newArguments(COURSE_SET));
                // commitNow attaches the page at once, so the show and hide in showPage find it
                // already added.
                getSupportFragmentManager().beginTransaction().add(R.id.offline_download_content, page, TITLES[i]).commitNow();
            }
            pages[i] = (BaseDownloadFragment) page;
        }
        TabLayout tabLayout = findViewById(R.id.offline_download_tabs);
        for (String title : TITLES) {
            tabLayout.addTab(tabLayout.newTab().setText(title));
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                current = tab.getPosition();
                showPage();
                // Each page keeps its own edit state, so switching tabs must read it again for the
                // label.
                editView.setText(pages[current].isEditing() ? "完成" : "编辑");
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // addTab selects the first tab before the listener exists, so no callback fires for it.
        // This call shows page 0, which is the initial value of current.
        showPage();
    }

    private void showPage() {
        // 1 - current names the other page, which only works while there are exactly two pages.
        getSupportFragmentManager().beginTransaction()
                .show(pages[current]).hide(pages[1 - current]).commitNow();
    }
}
