/*
 * Fills the holder's level1KeypointPage field with the view of id level_1_Keypoint_page found in
 * source, required to be a Level1KeypointPage.
 */
package com.vallenix.android.yiliao.home.exercise_card.level_1_keypoint;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.vallenix.android.yixue.R;

import unnamed.ViewFinder;

public class Level1KeypointAdapter$Level1KeypointViewHolder_ViewBinding implements Unbinder {
    @UiThread
    public Level1KeypointAdapter$Level1KeypointViewHolder_ViewBinding(Level1KeypointAdapter.Level1KeypointViewHolder target, View source) {
        target.level1KeypointPage = ViewFinder.findRequiredViewAsType(source, R.id.level_1_Keypoint_page, "field 'level1KeypointPage'", Level1KeypointPage.class);
    }

    /**
     * Clears nothing, so the holder keeps its page reference after unbinding.
     */
    @Override
    public void unbind() {
    }
}
