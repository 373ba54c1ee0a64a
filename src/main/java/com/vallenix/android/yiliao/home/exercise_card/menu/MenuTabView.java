/*
 * A linear layout that inflates a single title text view into itself and switches it between a
 * selected and an unselected look.
 */
package com.vallenix.android.yiliao.home.exercise_card.menu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.yixue.R;

public class MenuTabView extends FbLinearLayout {
    @BindView(R.id.title)
    public TextView titleView;

    public MenuTabView(Context context) {
        super(context);
    }

    public MenuTabView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MenuTabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init(Context context, LayoutInflater inflater, @Nullable AttributeSet attrs) {
        super.init(context, inflater, attrs);
        // Inflating with this as root attaches the layout to the view; ButterKnife.bind must come
        // after it so the title id can be found.
        inflater.inflate(R.layout.yiliao_tiku_menu_tab_view, this);
        ButterKnife.bind(this);
    }

    public void setTitleState(String title, boolean isSelected) {
        titleView.setText(title);

        // The selected state is set together with the explicit color and weight, so any
        // state-based resources on the title follow the same choice: bold with one color when
        // selected, normal weight with the other otherwise.
        titleView.setSelected(isSelected);
        if (isSelected) {
            titleView.setTextColor(Color.parseColor("#FFFFFF"));
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            titleView.setTextColor(Color.parseColor("#3C7CFC"));
            titleView.setTypeface(Typeface.DEFAULT);
        }
    }

}
