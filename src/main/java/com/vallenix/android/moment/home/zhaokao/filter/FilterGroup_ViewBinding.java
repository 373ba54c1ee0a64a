/*
 * Fills FilterGroup's label and grid fields from its own inflated children, and clears them on
 * unbind.
 */
package com.vallenix.android.moment.home.zhaokao.filter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.ui.selectable.SelectableGroup;

import unnamed.BindingUtils;
import unnamed.MomentR;

public class FilterGroup_ViewBinding implements Unbinder {
    private FilterGroup target;

    public FilterGroup_ViewBinding(FilterGroup target, View source) {
        this.target = target;

        target.labelView = BindingUtils.findRequiredViewAsType(source, MomentR.id.label, "field 'labelView'", TextView.class);
        // Uses the raw SelectableGroup class, so the field's ArticleTag type argument is not
        // checked here.
        target.selectableGroup = BindingUtils.findRequiredViewAsType(source, MomentR.id.selectable_group, "field 'selectableGroup'", SelectableGroup.class);
    }

    @Override
    public void unbind() {
        FilterGroup target = this.target;
        // A second unbind throws, because the target was set to null the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.labelView = null;
        target.selectableGroup = null;
    }
}
