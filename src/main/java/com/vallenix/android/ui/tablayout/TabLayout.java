/*
 * Keeps a horizontal row of text tabs in step with a ViewPager. setupWithViewPager listens for
 * page changes and adapter swaps. observe moves a single DataSetObserver onto the current adapter,
 * and every change or swap runs populate. populate rebuilds all tabs from the adapter's count and
 * page titles, then selects the tab for the current page. selectTab is the only place that
 * recolours tabs and notifies listeners; page changes, taps on the current tab and populate all
 * reach it.
 */
package com.vallenix.android.ui.tablayout;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.vallenix.android.yixue.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tabs, one per page of a ViewPager, titled by the pager's adapter. The selected tab
 * follows the pager's page, and a tapped tab turns the pager to its page; the listeners hear every
 * change.
 */
public class TabLayout extends LinearLayout {

    /**
     * Rebuilt on every populate; a tab's index in this list equals its position.
     */
    private final List<Tab> tabs = new ArrayList<>();
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    /**
     * Null after populate clears it and while the adapter has no pages.
     */
    private Tab selectedTab;
    private ViewPager viewPager;
    private PagerAdapter observedAdapter;
    /**
     * A single observer instance, so observe can unregister exactly what it registered.
     */
    private final DataSetObserver adapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            populate();
        }
    };

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * The tabs follow the pager's adapter: set later, replaced or changed, they are built anew.
     */
    public void setupWithViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Page positions that have no tab are ignored.
                if (position < tabs.size()) {
                    selectTab(tabs.get(position));
                }
            }
        });
        // Each setupWithViewPager call adds another page listener and adapter listener to the
        // pager.
        viewPager.addOnAdapterChangeListener((pager, oldAdapter, newAdapter) -> observe(newAdapter));
        observe(viewPager.getAdapter());
    }

    private void observe(PagerAdapter adapter) {
        // Unregistering first keeps only one adapter observed, so a replaced adapter's changes no
        // longer rebuild the tabs.
        if (observedAdapter != null) {
            observedAdapter.unregisterDataSetObserver(adapterObserver);
        }
        observedAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(adapterObserver);
        }
        populate();
    }

    private void populate() {
        removeAllViews();
        tabs.clear();
        // Clearing the selection means selectTab below sees no previous tab and sends
        // onTabSelected, not onTabReselected; the old tabs are dropped without onTabUnselected.
        selectedTab = null;
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            Tab tab = new Tab(i, new TabView(getContext()));
            tab.tabView.textView.setText(adapter.getPageTitle(i));
            tab.tabView.setOnClickListener(v -> {
                // A tap on the current page's tab calls selectTab directly, which yields
                // onTabReselected. Other taps only move the pager, and its onPageSelected callback
                // then selects the tab.
                if (tab.position == viewPager.getCurrentItem()) {
                    selectTab(tab);
                } else {
                    viewPager.setCurrentItem(tab.position);
                }
            });
            tabs.add(tab);
            addView(tab.tabView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        if (count > 0) {
            // The current item is clamped to the last tab: with 3 pages and current item 5, tab 2
            // is selected.
            selectTab(tabs.get(Math.min(viewPager.getCurrentItem(), count - 1)));
        }
    }

    private void selectTab(Tab tab) {
        Tab previous = selectedTab;
        if (previous == tab) {
            // Listeners are iterated over a copy, so a callback that adds a listener cannot break
            // the loop.
            for (OnTabSelectedListener listener : new ArrayList<>(listeners)) {
                listener.onTabReselected(tab);
            }
            return;
        }
        // Order: selectedTab is updated first, then the old tab is greyed and onTabUnselected is
        // sent, then the new tab takes the brand colour and onTabSelected is sent.
        selectedTab = tab;
        if (previous != null) {
            previous.tabView.textView.setTextColor(getResources().getColor(R.color.text_gray));
            for (OnTabSelectedListener listener : new ArrayList<>(listeners)) {
                listener.onTabUnselected(previous);
            }
        }
        tab.tabView.textView.setTextColor(getResources().getColor(R.color.brand));
        for (OnTabSelectedListener listener : new ArrayList<>(listeners)) {
            listener.onTabSelected(tab);
        }
    }

    public int getTabCount() {
        return tabs.size();
    }

    /**
     * -1 while no tab is selected.
     */
    public int getSelectedTabPosition() {
        return selectedTab == null ? -1 : selectedTab.getPosition();
    }

    public Tab getTabAt(int index) {
        // Returns null past the end; a negative index throws from List.get.
        return index < tabs.size() ? tabs.get(index) : null;
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.add(listener);
    }

    public static class Tab {
        private final int position;
        private final TabView tabView;

        Tab(int position, TabView tabView) {
            this.position = position;
            this.tabView = tabView;
        }

        public int getPosition() {
            return position;
        }

        public TabView getTabView() {
            return tabView;
        }

        /**
         * The same view as getTabView, typed as a plain View.
         */
        public View getView() {
            return tabView;
        }
    }

    public static class TabView extends FrameLayout {
        private final TextView textView;

        TabView(Context context) {
            super(context);
            textView = new TextView(context);
            textView.setTextColor(getResources().getColor(R.color.text_gray));
            addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }

        public TextView getTextView() {
            return textView;
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }
}
