/*
 * Keeps the tab view it bound so that unbind can clear its title field; the target is nulled
 * before the field, so a second unbind call finds no target and returns without doing anything.
 */
package com.vallenix.android.yiliao.home.exercise_card.menu;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.vallenix.android.yixue.R;

import unnamed.ViewFinder;

public class MenuTabView_ViewBinding implements Unbinder {
    public MenuTabView target;

    @UiThread
    public MenuTabView_ViewBinding(MenuTabView target, View source) {
        this.target = target;

        target.titleView = ViewFinder.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
    }

    @Override
    public void unbind() {
        MenuTabView target = this.target;
        if (target == null) {
            return;
        }
        this.target = null;

        target.titleView = null;
    }
}
