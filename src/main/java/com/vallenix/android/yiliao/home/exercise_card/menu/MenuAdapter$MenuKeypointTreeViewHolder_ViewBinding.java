/*
 * Looks up the keypoint-tree view by id inside the item view passed in and stores it in the menu
 * keypoint-tree holder's field, so the holder can use it right after construction; the quoted
 * string names that field for lookup errors.
 */
package com.vallenix.android.yiliao.home.exercise_card.menu;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.vallenix.android.yiliao.home.keypoint_tree.KeypointTreeView;
import com.vallenix.android.yixue.R;

import unnamed.ViewFinder;

public class MenuAdapter$MenuKeypointTreeViewHolder_ViewBinding implements Unbinder {
    @UiThread
    public MenuAdapter$MenuKeypointTreeViewHolder_ViewBinding(MenuAdapter.MenuKeypointTreeViewHolder target, View source) {
        target.keypointTreeView = ViewFinder.findRequiredViewAsType(source, R.id.keypoint_tree, "field 'keypointTreeView'", KeypointTreeView.class);
    }

    @Override
    public void unbind() {
        // No reference to the target is kept, so nothing is released here
    }
}
