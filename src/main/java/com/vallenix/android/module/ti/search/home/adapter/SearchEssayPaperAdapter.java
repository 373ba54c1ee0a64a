/*
 * Paging adapter for found essay papers. Each row is a ti_search_item TextView set to the paper's
 * name, and loading more goes to the callback passed to PagingListAdapter.
 */
package com.vallenix.android.module.ti.search.home.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.module.ti.model.EssayPaper;
import com.vallenix.android.yixue.R;

import unnamed.PagingListAdapter;

/**
 * Found essay papers, one row with the name each.
 */
public class SearchEssayPaperAdapter extends PagingListAdapter<EssayPaper, RecyclerView.ViewHolder> {

    public SearchEssayPaperAdapter(LoadMoreCallback loadMoreCallback) {
        super(loadMoreCallback);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent) {
        // Inflates with the parent's context, so unlike the question adapter it needs no context
        // of its own.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ti_search_item, parent, false)) { };
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, EssayPaper paper) {
        ((TextView) holder.itemView).setText(paper.name);
    }
}
