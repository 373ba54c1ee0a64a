/*
 * Fills FilterDialog's five view fields from the inflated view and clears them again on unbind.
 * ButterKnife.bind(this, view) in FilterDialog uses this class, which it finds from the
 * _ViewBinding name.
 */
package com.vallenix.android.moment.home.zhaokao.filter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import unnamed.BindingUtils;
import unnamed.MomentR;

public class FilterDialog_ViewBinding implements Unbinder {
    private FilterDialog target;

    public FilterDialog_ViewBinding(FilterDialog target, View source) {
        this.target = target;

        target.dialogContainer = BindingUtils.findRequiredViewAsType(source, MomentR.id.dialog_container, "field 'dialogContainer'", ViewGroup.class);
        target.filterContainer = BindingUtils.findRequiredViewAsType(source, MomentR.id.filter_container, "field 'filterContainer'", LinearLayout.class);
        target.resetView = BindingUtils.findRequiredViewAsType(source, MomentR.id.reset, "field 'resetView'", TextView.class);
        target.confirmView = BindingUtils.findRequiredViewAsType(source, MomentR.id.confirm, "field 'confirmView'", TextView.class);
        // maskView is declared as a plain View, so it is looked up without a type argument.
        target.maskView = BindingUtils.findRequiredView(source, MomentR.id.mask_view, "field 'maskView'");
    }

    @Override
    public void unbind() {
        FilterDialog target = this.target;
        // A second unbind throws. The target is set to null before the fields are cleared, so any
        // later call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.dialogContainer = null;
        target.filterContainer = null;
        target.resetView = null;
        target.confirmView = null;
        target.maskView = null;
    }
}
