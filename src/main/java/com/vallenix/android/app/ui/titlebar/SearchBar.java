/*
 * Inflates search_bar into this layout and reports searches and clears to a single SearchListener.
 * The search button and the keyboard's search action both call onSearch with the trimmed text. A
 * text watcher shows the clear button only while the input has characters.
 */
package com.vallenix.android.app.ui.titlebar;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.vallenix.android.yixue.R;

/**
 * A search box: the search button or the keyboard's search key searches its text, and the clear
 * button, shown while there is text, empties it.
 */
public class SearchBar extends LinearLayout {

    private final EditText input;
    private final View clear;
    private SearchListener listener;

    public SearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.search_bar, this);
        input = findViewById(R.id.search_bar_input);
        clear = findViewById(R.id.search_bar_clear);
        input.setOnEditorActionListener((v, actionId, event) -> {
            // Only the search action is consumed (returns true); other editor actions fall through
            // to default handling. With no listener set, the search key is still consumed.
            if (actionId == EditorInfo.IME_ACTION_SEARCH && listener != null) {
                listener.onSearch(getSearchText());
            }
            return actionId == EditorInfo.IME_ACTION_SEARCH;
        });
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The raw length is checked, so whitespace-only input still shows the clear button
                // even though getSearchText returns an empty string for it.
                clear.setVisibility(s.length() > 0 ? VISIBLE : GONE);
            }
        });
        findViewById(R.id.search_bar_search).setOnClickListener(v -> {
            if (listener != null) {
                listener.onSearch(getSearchText());
            }
        });
        clear.setOnClickListener(v -> {
            // Emptying the text also triggers afterTextChanged, which hides the clear button
            // before onClear runs.
            input.setText("");
            if (listener != null) {
                listener.onClear();
            }
        });
    }

    /**
     * Leading and trailing whitespace is stripped, so "  abc " searches "abc" and blank input
     * searches an empty string.
     */
    public String getSearchText() {
        return input.getText().toString().trim();
    }

    public void setListener(SearchListener listener) {
        this.listener = listener;
    }

    public interface SearchListener {
        void onSearch(String content);

        void onClear();
    }
}
