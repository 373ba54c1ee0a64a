/*
 * Builds the tabs from TAB_TITLES, and on selection calls showPage. showPage hides every fragment
 * in the manager, then shows or adds the page for that index in home_content. Pages are tagged
 * with their class name, so the same name both finds an existing page and lets the FragmentFactory
 * build a new one.
 */
package com.vallenix.android.module.home;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.module.home.profile.ProfileFragment;
import com.vallenix.android.yiliao.home.YiliaoTikuHomeFragment;
import com.vallenix.android.yixue.R;

/**
 * The home screen: one tab per home page, the selected page shown above the tabs.
 */
public class HomeActivity extends BaseActivity {

    /**
     * The home pages in tab order: each tab's title and its fragment class.
     */
    private static final String[] TAB_TITLES = {"练习", "我的"};
    /**
     * Needs an entry for every title, because the tab position indexes it.
     */
    private static final Class<?>[] TAB_FRAGMENTS = {YiliaoTikuHomeFragment.class, ProfileFragment.class};

    public TabLayout tabLayout;

    @Override
    public int getLayoutId() {
        return R.layout.home_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tabLayout = findViewById(R.id.home_tabs);
        for (String title : TAB_TITLES) {
            tabLayout.addTab(tabLayout.newTab().setText(title));
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showPage(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Adding the first tab selects it before the listener exists, so page 0 is shown here by
        // hand. After recreation, the restored fragments already carry their shown or hidden
        // state.
        if (savedInstanceState == null && TAB_FRAGMENTS.length > 0) {
            showPage(0);
        }
    }

    /**
     * Shows the page of the tab at that position, creating it the first time.
     */
    public void showPage(int position) {
        String tag = TAB_FRAGMENTS[position].getName();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Hiding everything first leaves only the chosen page visible, whatever else the manager
        // holds.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            transaction.hide(fragment);
        }
        Fragment page = getSupportFragmentManager().findFragmentByTag(tag);
        if (page == null) {
            page = getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), tag);
            transaction.add(R.id.home_content, page, tag);
        } else {
            transaction.show(page);
        }
        // commitNow applies the change at once, so a quick second tap finds the page already added
        // instead of adding it twice.
        transaction.commitNow();
    }
}
