/*
 * Fills CollectActivity's tabBar and viewPager fields by finding each id under the source view and
 * casting the view to its field's type. The quoted field names label the error when a view is
 * missing or has the wrong type.
 */
package com.vallenix.android.yiliao.home.collect;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.vallenix.android.app.ui.titlebar.TabBar;
import com.vallenix.android.yixue.R;

import unnamed.ViewFinder;

public class CollectActivity_ViewBinding implements Unbinder {
    public CollectActivity target;

    @UiThread //需在主线程调用
    public CollectActivity_ViewBinding(CollectActivity target, View source) {
        this.target = target;

        target.tabBar = ViewFinder.findRequiredViewAsType(source, R.id.tab_bar, "field 'tabBar'", TabBar.class);
        target.viewPager = ViewFinder.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    }

    /**
     * Does nothing, so the activity keeps both view references.
     */
    @Override
    public void unbind() {
    }
}
