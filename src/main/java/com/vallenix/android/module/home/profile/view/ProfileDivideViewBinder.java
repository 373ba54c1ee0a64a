/*
 * Binds the empty Divide marker to a view inflated from profile_divide_item, so a multitype list
 * can place a gap between entry groups. The marker carries no data.
 */
package com.vallenix.android.module.home.profile.view;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.yixue.R;

import me.drakeet.multitype.ItemViewBinder;

/**
 * The gap between two groups of entries.
 */
public class ProfileDivideViewBinder extends ItemViewBinder<ProfileDivideViewBinder.Divide, RecyclerView.ViewHolder> {

    public static class Divide {
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(inflater.inflate(R.layout.profile_divide_item, parent, false)) {
        };
    }

    /**
     * Nothing to bind: the inflated layout alone makes the gap, the same for every Divide.
     */
    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Divide item) {
    }
}
