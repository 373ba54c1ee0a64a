/*
 * Hosts a tabbed search screen with one tab per course, each tab backed by a search fragment from
 * CoursePagerAdapter. onCreate uses the tiCourseSet parameter to choose between the fixed two-tab
 * "shenlun" set (question and paper) and one tab per supplied course, then wires the pager, tab
 * strip and search bar. Search-bar text is pushed into the current tab's fragment on search and
 * again on tab switch. Clearing the bar resets and refreshes every tab. The currentTabIndex field
 * is written by tab selection and read by the search listener to route each query.
 */
package com.vallenix.android.module.ti.search.home;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;

import com.vallenix.android.app.ui.titlebar.SearchBar;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.business.tiku.common.model.Course;
import com.vallenix.android.business.tiku.common.model.CourseWithConfig;
import com.vallenix.android.common.ui.FbViewPager;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.ui.tablayout.TabLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.GlobalLogParams;
import unnamed.R;
import unnamed.ToastHelper;

public class SearchActivity extends BaseActivity {

    @RequestParam
    List<CourseWithConfig> courseWithConfigs;
    @RequestParam
    String tiCourseSet;
    /**
     * Set only by checkShenlunCourseSet. It decides both the tab list built in initCourses and
     * which fragments getItem creates, so it must be set before either of them runs.
     */
    boolean isShenlun = false;

    @BindView(R.id.title_bar)
    SearchBar searchBar;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.pager)
    FbViewPager viewPager;
    @BindView(R.id.top_divider)
    View topDivider;

    private CoursePagerAdapter pagerAdapter;

    private List<Course> courses = new ArrayList<>();
    /**
     * Starts at 0, matching the first tab. It is updated only in onTabSelected and read by the
     * search listener to pick the fragment that receives a query.
     */
    private int currentTabIndex;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The order matters. The flag must be known before initCourses builds the tabs, and
        // courses must be filled before setupViewPager, because the adapter count and the tab
        // visibility both read it.
        checkShenlunCourseSet();
        initCourses(isShenlun);
        setupViewPager();
        // A null course set is logged as an empty string.
        GlobalLogParams.put("courseset_id", tiCourseSet == null ? "" : tiCourseSet);
    }

    private void checkShenlunCourseSet() {
        if (tiCourseSet != null) {
            if (tiCourseSet.equals("shenlun")) {
                isShenlun = true;
            }
        }
    }

    private void setupViewPager() {
        pagerAdapter = new CoursePagerAdapter();
        viewPager.setAdapter(pagerAdapter);

        // With zero or one course there is nothing to switch between, so the tab strip and its
        // divider are hidden. This includes the empty list left behind when initCourses has called
        // finish().
        if (courses.size() <= 1) {
            tabLayout.setVisibility(View.GONE);
            topDivider.setVisibility(View.GONE);
        } else {
            tabLayout.setVisibility(View.VISIBLE);
            topDivider.setVisibility(View.VISIBLE);
        }
        tabLayout.setupWithViewPager(viewPager);
        // The first tab is bolded by hand because the selection listener is only attached below.
        // With a single tab the strip is hidden and this step is skipped.
        if (tabLayout.getTabCount() > 1) {
            tabLayout.getTabAt(0).getTabView().getTextView().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                currentTabIndex = tab.getPosition();
                String content = searchBar.getSearchText();
                viewPager.setCurrentItem(tab.getPosition());
                // Only non-empty search text is re-run in the newly shown tab. It passes
                // fromSearch false, so a fragment that already holds the same keyword skips the
                // request.
                if (!TextUtils.isEmpty(content)) {
                    searchInFragment(content, SearchActivity.this.currentTabIndex, false);
                }
                tab.getTabView().getTextView().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Unselected titles go back to normal weight, so only the selected one stays bold.
                tab.getTabView().getTextView().setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        searchBar.setListener(new SearchBar.SearchListener() {
            @Override
            public void onSearch(String content) {
                // fromSearch true forces the fragment to search even when the keyword is
                // unchanged.
                searchInFragment(content, currentTabIndex, true);
            }

            @Override
            public void onClear() {
                // Every tab is reset and refreshed, not only the visible one. A tab the pager has
                // not made yet comes back new and unattached, with nothing to reset.
                for (int i = 0; i < courses.size(); i++) {
                    SearchBaseFragment fragment = ((SearchBaseFragment) pagerAdapter.instantiateItem(viewPager, i));
                    if (fragment != null && fragment.getActivity() != null) {
                        fragment.resetSearch();
                        fragment.refreshSearch();
                    }
                }
            }
        });
    }

    private void searchInFragment(String content, int currentTabIndex, boolean fromSearch) {
        // FragmentPagerAdapter.instantiateItem returns the fragment already added for this
        // position, or creates one through getItem.
        SearchBaseFragment fragment = ((SearchBaseFragment) pagerAdapter.instantiateItem(viewPager, currentTabIndex));
        fragment.searchWithKeyword(content, fromSearch);
    }


    @Override
    public int getLayoutId() {
        return R.layout.ti_search_activity;
    }

    /**
     * In shenlun mode the two tabs are plain Course objects carrying only a name, because getItem
     * never reads a prefix for them. Otherwise the passed courses are used as the tabs. A missing
     * or empty list shows a toast and finishes the activity.
     */
    private void initCourses(boolean isShenlun) {
        if (isShenlun) {
            Course courseQuestion = new Course();
            courseQuestion.setName(getString(R.string.ti_question));

            Course coursePaper = new Course();
            coursePaper.setName(getString(R.string.ti_paper));

            courses.add(courseQuestion);
            courses.add(coursePaper);
        } else {
            if (courseWithConfigs == null || courseWithConfigs.size() == 0) {
                ToastHelper.show(R.string.ti_no_course_to_search);
                finish();
                return;
            }
            courses.addAll(courseWithConfigs);
        }
    }

    class CoursePagerAdapter extends FragmentPagerAdapter {

        /**
         * Cached so that each shenlun tab reuses one instance if getItem is asked again for the
         * same position.
         */
        private SearchEssayQuestionFragment essayQuestionFragment;
        private SearchEssayPaperFragment essayPaperFragment;

        public CoursePagerAdapter() {
            super(SearchActivity.this.getSupportFragmentManager());
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come straight from courses, so the tab order follows the list order.
            return courses.get(position).getName();
        }

        @Override
        public Fragment getItem(int position) {

            // In shenlun mode, position 0 is the question search fixed to "shenlun" and any other
            // position is the paper search. Other course sets get a common question fragment for
            // that course's prefix, with search type 1 (text) and no initial search.
            if (isShenlun) {
                if (position == 0) {
                    if (essayQuestionFragment == null) {
                        essayQuestionFragment = SearchEssayQuestionFragment.newInstance("shenlun", 1, false, "");
                    }
                    return essayQuestionFragment;
                }
                if (essayPaperFragment == null) {
                    essayPaperFragment = new SearchEssayPaperFragment();
                }
                return essayPaperFragment;
            }
            return SearchCommonQuestionFragment.newInstance(courses.get(position).getPrefix(), 1, false, "");
        }

        @Override
        public int getCount() {
            return courses.size();
        }

    }

    @Override
    public String getPageId() {
        return "practice.search";
    }

}
