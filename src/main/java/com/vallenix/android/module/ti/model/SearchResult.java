/*
 * Generic page of search results, shared by question and paper searches. total counts all matches,
 * so it can be larger than the size of list.
 */
package com.vallenix.android.module.ti.model;

import com.vallenix.android.common.data.BaseData;

import java.util.List;

/**
 * One page of search results: the search's id, the total number of matches and the page's items.
 */
public class SearchResult<T> extends BaseData {

    public long searchId;
    public int total;
    public List<T> list;
}
