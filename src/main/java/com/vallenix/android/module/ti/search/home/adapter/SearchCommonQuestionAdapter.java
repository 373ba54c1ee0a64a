/*
 * Paging adapter for found questions. Each item view is the ti_search_item layout, cast to a
 * TextView and set to the question's stem. Loading more is left to the callback given to the
 * PagingListAdapter base.
 */
package com.vallenix.android.module.ti.search.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.module.ti.model.Question;
import com.vallenix.android.yixue.R;

import unnamed.PagingListAdapter;

/**
 * Found questions, one row with the stem each.
 */
public class SearchCommonQuestionAdapter extends PagingListAdapter<Question, RecyclerView.ViewHolder> {

    private final LayoutInflater inflater;

    public SearchCommonQuestionAdapter(Context context, LoadMoreCallback loadMoreCallback) {
        super(loadMoreCallback);
        // The inflater is taken once from the constructor's context and reused for every row.
        inflater = LayoutInflater.from(context);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent) {
        return new RecyclerView.ViewHolder(inflater.inflate(R.layout.ti_search_item, parent, false)) { };
    }

    /**
     * The layout's root must be a TextView, or this cast throws.
     */
    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, Question question) {
        ((TextView) holder.itemView).setText(question.content);
    }
}
