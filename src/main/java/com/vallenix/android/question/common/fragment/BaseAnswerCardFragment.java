/*
 * Builds an answer card as a five-column grid: a full-width title at adapter position 0,
 * full-width chapter rows, and question cells taking one column each. Subclasses supply the view,
 * its RecyclerView and the adapter; renderAnswerCard then wires a grid layout to them and scrolls
 * to the selected question. Items numbers the question cells 1, 2... skipping chapters, and maps a
 * question index to its adapter position, which is one past its list index because the title takes
 * position 0.
 */
package com.vallenix.android.question.common.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.business.question.data.Chapter;
import com.vallenix.android.common.fragment.FbFragment;
import com.vallenix.android.question.common.view.OptionButton;

import java.util.List;

import unnamed.DisplayUtils;
import unnamed.IntCallback;

/**
 * An answer card: a title row, then chapter rows and numbered question cells, five to a line.
 */
public abstract class BaseAnswerCardFragment extends FbFragment {

    /**
     * Argument key of the zero-based index of the question to scroll to.
     */
    public static final String KEY_SELECTED_INDEX = "index.selected";

    /**
     * The subclass inflates the layout; createContentView only hands back what this returns.
     */
    public abstract View inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract RecyclerView getRecyclerView();

    public abstract AnswerCardAdapter createAdapter(int selectedIndex);

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflateView(inflater, container, savedInstanceState);
    }

    /**
     * Fills the card and scrolls to the selected question (argument "index.selected").
     */
    public void renderAnswerCard() {
        // With no arguments, or no entry under the key, the first question (index 0) is selected.
        int selectedIndex = getArguments() != null ? getArguments().getInt(KEY_SELECTED_INDEX, 0) : 0;
        AnswerCardAdapter adapter = createAdapter(selectedIndex);
        // Five columns: a question cell fills one, so five fit on a line.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 5);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Cells (type 2) take one column; the title and chapter rows take all five,
                // starting a new line.
                return adapter.getItemViewType(position) == 2 ? 1 : 5;
            }
        });
        getRecyclerView().setLayoutManager(layoutManager);
        getRecyclerView().setAdapter(adapter);
        // getPosition turns the question index into an adapter position; if no such question
        // exists it returns 0, which scrolls to the title.
        getRecyclerView().scrollToPosition(adapter.items.getPosition(selectedIndex));
    }

    /**
     * Rows: 3 the title (position 0), 1 a chapter, 2 a question cell.
     */
    public abstract static class AnswerCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Wraps the flat list so question numbers and positions are counted from it.
         */
        protected final Items items;
        protected final String title;
        protected final int selected;
        protected final IntCallback callback;

        public AnswerCardAdapter(List<Object> items, String title, int selected, IntCallback callback) {
            this.items = new Items(items);
            this.title = title;
            this.selected = selected;
            this.callback = callback;
        }

        @Override
        public int getItemCount() {
            // One more than the list, for the title at position 0.
            return items.list.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // Position 0 is the title; any other position p shows list item p − 1, a chapter if it
            // is a Chapter and a question cell otherwise.
            return position == 0 ? 3 : items.getItem(position - 1).data instanceof Chapter ? 1 : 2;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Question cells get their own holder; titles and chapters share the text row built
            // below.
            if (viewType == 2) {
                return new SolutionViewHolder(parent);
            }
            TextView view = new TextView(parent.getContext());
            int padding = DisplayUtils.dp2px(15);
            // Bottom padding is a third of the rest (integer division), so a heading sits close to
            // the cells below it.
            view.setPadding(padding, padding, padding, padding / 3);
            view.setTypeface(Typeface.DEFAULT_BOLD);
            // The title (type 3) is set larger than chapter headings.
            view.setTextSize(viewType == 3 ? 17 : 14);
            return viewType == 3 ? new TitleViewHolder(view) : new ChapterViewHolder(view);
        }
    }

    /**
     * The items with their numbers: the question cells are numbered 1, 2... in order.
     */
    public static class Items {
        final List<Object> list;

        Items(List<Object> list) {
            this.list = list;
        }

        /**
         * Wraps the list entry anew on every call; the wrapper holds only the object.
         */
        public Item getItem(int index) {
            return new Item(list.get(index));
        }

        /**
         * Counts non-chapter entries up to and including index, so for [chapter, q, q, chapter, q]
         * index 4 gives 3; a chapter's own index gives the number of the question before it.
         */
        public int getNumber(int index) {
            int number = 0;
            for (int i = 0; i <= index; i++) {
                number += list.get(i) instanceof Chapter ? 0 : 1;
            }
            return number;
        }

        /**
         * The adapter position of the question cell at that index.
         */
        int getPosition(int questionIndex) {
            // Scans for the question numbered questionIndex + 1; in [chapter, q, q, chapter, q],
            // questionIndex 2 matches at list index 4 and returns position 5. Each check recounts
            // from the start, so the cost grows with the square of the list size.
            for (int i = 0; i < list.size(); i++) {
                if (!(list.get(i) instanceof Chapter) && getNumber(i) == questionIndex + 1) {
                    return i + 1;
                }
            }
            // No match, as with an index beyond the last question, falls back to position 0, the
            // title.
            return 0;
        }
    }

    public static class Item {
        public final Object data;

        Item(Object data) {
            this.data = data;
        }
    }

    public static class TitleViewHolder extends RecyclerView.ViewHolder {
        TitleViewHolder(TextView view) {
            super(view);
        }

        public void bind(String title) {
            ((TextView) itemView).setText(title);
        }
    }

    public static class ChapterViewHolder extends RecyclerView.ViewHolder {
        ChapterViewHolder(TextView view) {
            super(view);
        }

        public void bind(Chapter chapter) {
            ((TextView) itemView).setText(chapter.getName());
        }
    }

    /**
     * A question cell: a frame wrapping one centred option button with 10dp margins all round.
     */
    public static class SolutionViewHolder extends RecyclerView.ViewHolder {
        private final OptionButton.SingleOptionButton optionButton;

        SolutionViewHolder(ViewGroup parent) {
            // The frame is the item view, so the button can be centred within its grid column.
            super(new FrameLayout(parent.getContext()));
            optionButton = new OptionButton.SingleOptionButton(parent.getContext());
            int margin = DisplayUtils.dp2px(10);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            params.setMargins(margin, margin, margin, margin);
            ((FrameLayout) itemView).addView(optionButton, params);
        }

        /**
         * The listener goes on the whole cell, not only the button.
         */
        public void setOnClickListener(View.OnClickListener listener) {
            itemView.setOnClickListener(listener);
        }

        public OptionButton.SingleOptionButton getOptionButton() {
            return optionButton;
        }
    }
}
