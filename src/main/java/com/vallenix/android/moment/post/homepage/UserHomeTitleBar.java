/*
 * A title bar view that inflates its layout in the constructor and wires up the profit, back and
 * help views, each only if its id is in the layout. A profit tap calls the title bar listener's
 * onRightClick. A help tap calls OnClickHelperListener. A back tap finishes the host Activity.
 * Subclasses can change the layout by overriding getLayoutId.
 */
package com.vallenix.android.moment.post.homepage;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallenix.android.app.ui.titlebar.TitleBar;

import unnamed.MomentR;

public class UserHomeTitleBar extends ConstraintLayout {

    private TitleBar.OnTitleBarClickListener titleBarListener;

    private OnClickHelperListener clickHelperListener;

    private View profitView;

    public UserHomeTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // getLayoutId is called from the constructor, so a subclass override runs before that
        // subclass's fields are initialised.
        LayoutInflater.from(context).inflate(getLayoutId(), this);
        bindViews();
    }

    protected int getLayoutId() {
        return MomentR.layout.moment_user_home_title_bar;
    }

    private void bindViews() {
        // Each view may be missing from the layout, so a null result leaves that view without a
        // click handler.
        profitView = findViewById(MomentR.id.profit);
        if (profitView != null) {
            profitView.setOnClickListener(this::onProfitClick);
        }
        View backView = findViewById(MomentR.id.title_bar_back_img);
        if (backView != null) {
            backView.setOnClickListener(this::onBackClick);
        }
        View helper = findViewById(MomentR.id.help);
        if (helper != null) {
            helper.setOnClickListener(this::onHelpClick);
        }
    }

    private void onProfitClick(View view) {
        // Until setListener is called, profit taps do nothing.
        if (titleBarListener != null) {
            titleBarListener.onRightClick();
        }
    }

    private void onBackClick(View view) {
        Context context = getContext();
        // Only an Activity context is finished. Any other context leaves a back tap with no
        // effect.
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    private void onHelpClick(View view) {
        if (clickHelperListener != null) {
            clickHelperListener.onClickHelper();
        }
    }

    public void setListener(TitleBar.OnTitleBarClickListener listener) {
        titleBarListener = listener;
    }

    public void setOnClickHelperListener(OnClickHelperListener clickHelperListener) {
        this.clickHelperListener = clickHelperListener;
    }

    /**
     * profitView is null when the layout has no profit id, so call this only with a layout that
     * contains that view.
     */
    public void setProfitVisibility(int visibility) {
        profitView.setVisibility(visibility);
    }

    public interface OnClickHelperListener {
        void onClickHelper();
    }
}
