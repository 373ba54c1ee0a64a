/*
 * ListView holding two paging flags that callers set: loading, and whether loading more is
 * enabled.
 */
package com.vallenix.android.common.ui.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A list that can page in more rows; the download lists show all rows at once and turn paging off.
 */
public class ListViewWithLoadMore extends ListView {

    private boolean loading;
    /**
     * Starts enabled until disableLoadMore is called.
     */
    private boolean loadMoreEnabled = true;

    public ListViewWithLoadMore(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void disableLoadMore() {
        // One-way: nothing here turns paging back on.
        loadMoreEnabled = false;
    }
}
