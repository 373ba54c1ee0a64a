/*
 * Assigns the three views the page needs to the target's fields, each found by id in source with
 * its required type. Level1KeypointPage's init binds before setupViews, which relies on all three
 * being set.
 */
package com.vallenix.android.yiliao.home.exercise_card.level_1_keypoint;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;

import com.vallenix.android.yixue.R;
import com.google.android.material.tabs.TabLayout;

import unnamed.ViewFinder;

public class Level1KeypointPage_ViewBinding implements Unbinder {
    public Level1KeypointPage target;

    @UiThread
    public Level1KeypointPage_ViewBinding(Level1KeypointPage target, View source) {
        // The target is kept in a field, but unbind leaves both it and the view fields untouched.
        this.target = target;
        target.tabLayout = ViewFinder.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.exerciseModeButton = ViewFinder.findRequiredViewAsType(source, R.id.exercise_mode_button, "field 'exerciseModeButton'", ViewGroup.class);
        target.viewPager2 = ViewFinder.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager2'", ViewPager2.class);
    }

    @Override
    public void unbind() {
    }
}
