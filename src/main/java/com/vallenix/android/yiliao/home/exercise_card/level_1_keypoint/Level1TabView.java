/*
 * Draws a tab label with a title and an oval marker. init inflates the tab layout into this view
 * and binds both views. updateTab then sets the text and switches between a selected style (oval
 * shown, blue bold 16) and an unselected one (oval hidden, gray regular 14).
 */
package com.vallenix.android.yiliao.home.exercise_card.level_1_keypoint;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.yixue.R;

public class Level1TabView extends FbLinearLayout {
    @BindView(R.id.title)
    public TextView titleView;
    @BindView(R.id.oval)
    public View oval;
    public Level1TabView(Context context) {
        super(context);
    }

    public Level1TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Level1TabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        inflater.inflate(R.layout.yiliao_tiku_level_1_keypoint_tab_view, this);
        ButterKnife.bind(this);
    }

    /**
     * Call only after init has bound the views; the text is set the same way in both states.
     */
    public void updateTab(String itemName, boolean isSelected) {
        titleView.setText(itemName);
        if (isSelected) {
            oval.setVisibility(VISIBLE);
            titleView.setTextColor(Color.parseColor("#3C7CFC"));
            // One-argument setTextSize is in scaled pixels, so both sizes follow the user's font
            // scale.
            titleView.setTextSize(16);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            // GONE, not INVISIBLE, so the hidden oval takes no space in the layout.
            oval.setVisibility(GONE);
            titleView.setTextColor(Color.parseColor("#6D7278"));
            titleView.setTextSize(14);
            titleView.setTypeface(Typeface.DEFAULT);
        }
    }
}
