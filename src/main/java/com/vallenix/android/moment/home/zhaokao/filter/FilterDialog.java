/*
 * Shows a dialog of filter groups, one FilterGroup per FilterTag, and routes each tag selection to
 * the shared selectionListener passed in. Reset clears the selections to their defaults and
 * rebuilds every group, keeping the dialog open. Confirm tells the optional Callback and then
 * dismisses; a tap on the mask only dismisses. The FilterTag list is held by reference and changed
 * in place on reset, so the caller sees the reset state in its own list.
 */
package com.vallenix.android.moment.home.zhaokao.filter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SizeUtils;

import com.vallenix.android.app.ui.dialog.DialogManager;
import com.vallenix.android.moment.home.zhaokao.data.ArticleTag;
import com.vallenix.android.moment.home.zhaokao.data.FilterTag;
import com.vallenix.android.ui.selectable.SelectableGroup;

import java.util.List;

import unnamed.BaseDialog;
import unnamed.EventLogger;
import unnamed.MomentR;
import unnamed.UiR;
import unnamed.WindowUtils;

public class FilterDialog extends BaseDialog {
    private final List<FilterTag> filterTags;
    private final SelectableGroup.SelectionListener<ArticleTag> selectionListener;
    /**
     * Applied once in onCreate as the container's top padding, which pushes the content down by
     * this many pixels.
     */
    private final int topPadding;
    /**
     * Optional. Both click handlers check for null, so reset and confirm still work without a
     * callback.
     */
    private Callback callback;

    @BindView(MomentR.id.dialog_container)
    ViewGroup dialogContainer;
    @BindView(MomentR.id.filter_container)
    LinearLayout filterContainer;
    @BindView(MomentR.id.reset)
    TextView resetView;
    @BindView(MomentR.id.confirm)
    TextView confirmView;
    @BindView(MomentR.id.mask_view)
    View maskView;

    public interface Callback {
        void onReset();

        void onConfirm();
    }

    public FilterDialog(Context context, DialogManager dialogManager, int topPadding, List<FilterTag> filterTags, SelectableGroup.SelectionListener<ArticleTag> selectionListener) {
        super(context, dialogManager, null, UiR.style.Fb_Dialog);
        this.topPadding = topPadding;
        this.filterTags = filterTags;
        this.selectionListener = selectionListener;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // getWindow() can return null, so the window styling is skipped in that case.
        if (getWindow() != null) {
            // Clears the default window background and dimming, so only the inflated layout draws
            // over the screen.
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            getWindow().setDimAmount(0.0F);
            WindowUtils.applyImmersive(getWindow());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent and later handed to setContentView. The bound fields stay null
        // until ButterKnife.bind runs on the next line.
        View view = LayoutInflater.from(getContext()).inflate(MomentR.layout.moment_zhaokao_filter_dialog, null);
        ButterKnife.bind(this, view);
        // This line and refreshFilters() must follow bind, because both use the bound container
        // fields.
        dialogContainer.setPadding(0, topPadding, 0, 0);
        refreshFilters();
        setContentView(view);
        setCancelable(true);
        resetView.setOnClickListener(this::onResetClick);
        confirmView.setOnClickListener(this::onConfirmClick);
        maskView.setOnClickListener(this::onMaskClick);
    }

    /**
     * Resets the tags locally before calling onReset, so the callback sees the cleared state. The
     * dialog stays open.
     */
    private void onResetClick(View view) {
        resetSelection();
        if (callback != null) {
            callback.onReset();
        }
        EventLogger.log(30070009L);
    }

    /**
     * Confirm does not change any selection. It only tells the callback, then closes the dialog.
     */
    private void onConfirmClick(View view) {
        if (callback != null) {
            callback.onConfirm();
        }
        dismiss();
        EventLogger.log(30070008L);
    }

    private void onMaskClick(View view) {
        dismiss();
    }

    /**
     * Sets each tag's selected flag to its exclusive flag. For example, tags [exclusive, A, B]
     * become [selected, unselected, unselected]. The groups are then rebuilt, because the group
     * views are not told about these changes in any other way.
     */
    private void resetSelection() {
        for (FilterTag filterTag : filterTags) {
            List<ArticleTag> articleTags = filterTag.getTags();
            for (ArticleTag articleTag : articleTags) {
                articleTag.setSelected(articleTag.isExclusive());
            }
        }
        refreshFilters();
    }

    /**
     * Discards and recreates every group view. The first group gets no top margin and later ones
     * get 4dp.
     */
    private void refreshFilters() {
        // Removes the old groups first, so calling this again replaces the groups rather than
        // adding to them.
        filterContainer.removeAllViews();
        for (int i = 0; i < filterTags.size(); i++) {
            FilterTag filterTag = filterTags.get(i);
            FilterGroup filterGroup = new FilterGroup(getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Index 0 gets a 0px top margin and each later group gets 4dp converted to pixels, so
            // spacing appears only between groups.
            layoutParams.topMargin = SizeUtils.dp2px(i == 0 ? 0.0F : 4.0F);
            filterGroup.setLayoutParams(layoutParams);
            // The listener must be set before bindData, because bindData passes it to the
            // SelectableGroup.
            filterGroup.setSelectionListener(selectionListener);
            filterGroup.bindData(filterTag.getName(), filterTag.getTags(), filterTag.isMultiChoice());
            filterContainer.addView(filterGroup);
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }
}
