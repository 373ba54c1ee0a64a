/*
 * Stacks a title above a frame for content. The content starts hidden, and a tap on the title
 * shows or hides it while expandable is true. expand shows it directly.
 */
package com.vallenix.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A card with a title over its content; tapping the title folds the content while it is
 * expandable.
 */
public class ExpandableCardView extends LinearLayout {

    private final TextView titleView;
    private final FrameLayout contentContainer;
    private boolean expandable = true;

    public ExpandableCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        titleView.setTextSize(16);
        contentContainer = new FrameLayout(context);
        // Cards start collapsed; call expand to open one from code.
        contentContainer.setVisibility(GONE);
        addView(titleView);
        addView(contentContainer);
        titleView.setOnClickListener(v -> {
            // Turning expandable off only stops taps: a card that is already open stays open.
            if (expandable) {
                contentContainer.setVisibility(contentContainer.getVisibility() == VISIBLE ? GONE : VISIBLE);
            }
        });
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setContent(View content) {
        contentContainer.removeAllViews();
        // Replaces the content without changing whether it is shown.
        contentContainer.addView(content);
    }

    public void expand() {
        // This works whether or not the card is expandable.
        contentContainer.setVisibility(VISIBLE);
    }

    public void setExpandable(boolean expandable) {
        this.expandable = expandable;
    }
}
