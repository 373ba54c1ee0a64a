/*
 * Shows one filter group: an optional label above a three-column grid of tag items held in a
 * SelectableGroup. init inflates the layout into this view and binds the fields while the view is
 * being constructed. bindData then fills in the label and sets up the grid. Each tag is drawn by a
 * TagViewHolder made through ItemViewFactory, and its selected and enabled states come from the
 * ArticleTag itself. setSelectionListener must be called before bindData, because the listener is
 * handed to the grid during setup.
 */
package com.vallenix.android.moment.home.zhaokao.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.moment.home.zhaokao.data.ArticleTag;
import com.vallenix.android.ui.selectable.SelectableGroup;

import java.util.List;

import unnamed.ItemViewHolder;
import unnamed.ItemViewHolderFactory;
import unnamed.MomentR;

public class FilterGroup extends FbLinearLayout {
    /**
     * Null until setSelectionListener is called. It is passed to the grid as is.
     */
    private SelectableGroup.SelectionListener<ArticleTag> selectionListener;

    @BindView(MomentR.id.label)
    TextView labelView;
    @BindView(MomentR.id.selectable_group)
    SelectableGroup<ArticleTag> selectableGroup;

    public FilterGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FilterGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FilterGroup(Context context) {
        super(context);
    }

    public void setSelectionListener(SelectableGroup.SelectionListener<ArticleTag> selectionListener) {
        this.selectionListener = selectionListener;
    }

    @Override
    public void init(Context context, LayoutInflater layoutInflater, AttributeSet attributeSet) {
        super.init(context, layoutInflater, attributeSet);
        // Inflates into this view, then binds fields to the new children. init runs during
        // construction, before any setter.
        layoutInflater.inflate(MomentR.layout.moment_zhaokao_filter_group, this);
        ButterKnife.bind(this);
    }

    public void bindData(String label, List<ArticleTag> tags, boolean multiChoice) {
        // A null or empty label hides the label view entirely, so the grid moves up to the top.
        if (StringUtils.isEmpty(label)) {
            labelView.setVisibility(GONE);
        } else {
            labelView.setVisibility(VISIBLE);
            labelView.setText(label);
        }

        // Three columns with 15dp gaps in both directions, and no scrolling, so the grid grows to
        // fit every row. For example, 7 tags fill 3 rows.
        SelectableGroup.Config groupSettings = new SelectableGroup.Config.Builder()
                .setColumnCount(3)
                .setHorizontalSpacing(SizeUtils.dp2px(15.0F))
                .setVerticalSpacing(SizeUtils.dp2px(15.0F))
                .setMultiChoice(multiChoice)
                .setScrollable(false)
                .build();
        // Runs setup again on every bindData call, with a new factory and the current listener and
        // settings. This must happen before setData.
        selectableGroup.setup(new ItemViewFactory(MomentR.layout.moment_zhaokao_tag_item), selectionListener, groupSettings);
        selectableGroup.setData(tags);
    }

    static class TagViewHolder extends ItemViewHolder<ArticleTag> {

        private TagViewHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
        }

        @Override
        protected void bindItem(ArticleTag item) {
            // The selected and enabled states are set on the root item view, not on the title.
            itemView.setSelected(item.isSelected());
            itemView.setEnabled(item.isEnable());
            TextView titleView = itemView.findViewById(MomentR.id.title);
            titleView.setText(item.getName());
        }
    }

    /**
     * Creates one TagViewHolder per item for the given layout resource.
     */
    static class ItemViewFactory implements ItemViewHolderFactory<ArticleTag> {
        private int layoutRes;

        private ItemViewFactory(int layoutRes) {
            this.layoutRes = layoutRes;
        }

        @Override
        public ItemViewHolder<ArticleTag> createViewHolder(ViewGroup viewGroup) {
            return new TagViewHolder(viewGroup, layoutRes);
        }
    }
}
