/*
 * Assigns the tab view's oval and title from source by id, as ButterKnife.bind in
 * Level1TabView.init needs.
 */
package com.vallenix.android.yiliao.home.exercise_card.level_1_keypoint;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.vallenix.android.yixue.R;

import unnamed.ViewFinder;

public class Level1TabView_ViewBinding implements Unbinder {
    public Level1TabView target;

    @UiThread
    public Level1TabView_ViewBinding(Level1TabView target, View source) {
        this.target = target;
        // The oval is taken as a plain View; only the title is checked to be a TextView.
        target.oval = ViewFinder.findRequiredView(source, R.id.oval, "field 'oval'");
        target.titleView = ViewFinder.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
