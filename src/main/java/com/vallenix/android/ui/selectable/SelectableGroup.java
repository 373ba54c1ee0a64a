/*
 * Shows items in a grid RecyclerView and applies single-choice or multiple-choice selection on
 * tap. setup must run before setData, because setup installs the layout manager, the adapter that
 * setData notifies, and the config that the spacing decoration reads. Until setup runs, the
 * decoration uses a default one-column config. Each bound item view's click calls select. select
 * updates the items' flags, rebinds every row, and passes the tapped item and a fresh list of
 * selected items to the listener.
 */
package com.vallenix.android.ui.selectable;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ItemViewHolder;
import unnamed.ItemViewHolderFactory;

/**
 * A grid of selectable items. A tap selects the item alone (single choice) or toggles it
 * (multiple choice, where an exclusive item still stands alone); the listener then gets the item
 * and the items now selected.
 */
public class SelectableGroup<T extends Selectable> extends RecyclerView {

    /**
     * The group's own list, which the adapter reads by position; setData replaces its contents
     * rather than keeping the caller's list.
     */
    private final List<T> items = new ArrayList<>();
    private ItemViewHolderFactory<T> factory;
    private SelectionListener<T> listener;
    /**
     * A default config, so the decoration has a column count of 1 before setup replaces it.
     */
    private Config config = new Config();

    public interface SelectionListener<T extends Selectable> {
        void onSelectionChanged(T item, List<T> list);
    }

    public SelectableGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Spacing between columns and between rows, none at the edges.
        addItemDecoration(new ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull State state) {
                // Example with columnCount 3 and horizontalSpacing 30: column 0 gets left 0 and
                // right 20, column 1 gets left 10 and right 10, column 2 gets left 20 and right 0.
                // Each gap between neighbours sums to 30 and the outer edges get 0; integer
                // division can leave one pixel of rounding.
                int position = parent.getChildAdapterPosition(view);
                int column = position % config.columnCount;
                outRect.left = column * config.horizontalSpacing / config.columnCount;
                outRect.right = config.horizontalSpacing - (column + 1) * config.horizontalSpacing / config.columnCount;
                // Positions below columnCount make up the first row, which gets no top space;
                // every later row gets verticalSpacing above it.
                outRect.top = position < config.columnCount ? 0 : config.verticalSpacing;
            }
        });
    }

    public void setup(ItemViewHolderFactory<T> factory, SelectionListener<T> listener, Config config) {
        this.factory = factory;
        this.listener = listener;
        this.config = config;
        // A new grid layout manager is built on each setup call; the override lets
        // config.scrollable turn scrolling off while keeping the grid's own check.
        setLayoutManager(new GridLayoutManager(getContext(), config.columnCount) {
            @Override
            public boolean canScrollVertically() {
                return config.scrollable && super.canScrollVertically();
            }
        });
        setAdapter(new Adapter<ItemViewHolder<T>>() {
            @NonNull
            @Override
            public ItemViewHolder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return SelectableGroup.this.factory.createViewHolder(parent);
            }

            @Override
            public void onBindViewHolder(@NonNull ItemViewHolder<T> holder, int position) {
                T item = items.get(position);
                holder.bind(item);
                // The click listener is set again on every bind, so a recycled view selects the
                // item it now shows.
                holder.itemView.setOnClickListener(v -> select(item));
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        });
    }

    public void setData(List<T> data) {
        items.clear();
        items.addAll(data);
        // getAdapter returns null until setup has set the adapter, so this call requires setup
        // first.
        getAdapter().notifyDataSetChanged();
    }

    private void select(T item) {
        if (config.multiChoice) {
            // Multiple choice toggles the tapped item. Example: A is exclusive and B and C are on.
            // Tapping A turns A on and B and C off. Tapping B next turns B on and A off, while C
            // keeps its state.
            item.setSelected(!item.isSelected());
            // An exclusive item takes the others off, and any other item takes the exclusive ones off.
            for (T each : items) {
                // When the tapped item was just turned off, item.isSelected() is false, so nothing
                // else is cleared.
                if (each != item && item.isSelected() && (item.isExclusive() || each.isExclusive())) {
                    each.setSelected(false);
                }
            }
        } else {
            // Single choice always leaves exactly the tapped item on; tapping a selected item
            // keeps it selected rather than clearing it.
            for (T each : items) {
                each.setSelected(each == item);
            }
        }
        // Every row is rebound, because any number of items may have changed state above.
        getAdapter().notifyDataSetChanged();
        // A new list on each tap, in items order, reflecting the state after the change.
        List<T> selected = new ArrayList<>();
        for (T each : items) {
            if (each.isSelected()) {
                selected.add(each);
            }
        }
        if (listener != null) {
            listener.onSelectionChanged(item, selected);
        }
    }

    /**
     * The settings that setup and the decoration read. Defaults are one column, no spacing, single
     * choice and scrolling allowed.
     */
    public static class Config {
        private int columnCount = 1;
        private int horizontalSpacing;
        private int verticalSpacing;
        private boolean multiChoice;
        private boolean scrollable = true;

        public static class Builder {
            private final Config config = new Config();

            public Builder setColumnCount(int columnCount) {
                config.columnCount = columnCount;
                return this;
            }

            public Builder setHorizontalSpacing(int horizontalSpacing) {
                config.horizontalSpacing = horizontalSpacing;
                return this;
            }

            public Builder setVerticalSpacing(int verticalSpacing) {
                config.verticalSpacing = verticalSpacing;
                return this;
            }

            public Builder setMultiChoice(boolean multiChoice) {
                config.multiChoice = multiChoice;
                return this;
            }

            public Builder setScrollable(boolean scrollable) {
                config.scrollable = scrollable;
                return this;
            }

            public Config build() {
                // build returns the same Config the builder keeps, so later setter calls on this
                // builder still change a config already passed to setup.
                return config;
            }
        }
    }
}
