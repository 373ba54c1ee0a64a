/*
 * Fills ExerciseCard's tabLayout, viewPager2, shadowLeft and shadowRight by finding the
 * tab_layout, view_pager, shadow_left and shadow_right ids under the source view and casting each
 * one to its field's type. The quoted field names label the error when a view is missing or has
 * the wrong type. The constructor does all the binding, and unbind is empty, so the card keeps its
 * views.
 */
package com.vallenix.android.yiliao.home.exercise_card;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;

import com.vallenix.android.yixue.R;
import com.google.android.material.tabs.TabLayout;

import unnamed.ViewFinder;

public class ExerciseCard_ViewBinding implements Unbinder {
    public ExerciseCard target;

    @UiThread
    public ExerciseCard_ViewBinding(ExerciseCard target, View source) {
        this.target = target;

        target.tabLayout = ViewFinder.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        // This uses the same view_pager id that CollectActivity binds, but here the view must be a
        // ViewPager2.
        target.viewPager2 = ViewFinder.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager2'", ViewPager2.class);
        target.shadowLeft = ViewFinder.findRequiredViewAsType(source, R.id.shadow_left, "field 'shadowLeft'", ImageView.class);
        target.shadowRight = ViewFinder.findRequiredViewAsType(source, R.id.shadow_right, "field 'shadowRight'", ImageView.class);
    }

    @Override
    public void unbind() {
    }
}
