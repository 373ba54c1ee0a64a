package com.vallenix.android.yiliao.home.keypoint_tree;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.vallenix.android.ui.RatingBar;
import com.vallenix.android.yixue.R;

import unnamed.ViewFinder;

/**
 * Assigns all nine holder fields by id from yiliao_tiku_keypoint_tree_item. Each id must exist
 * in that layout with the declared view type. No target is kept, so unbind has nothing to clear.
 */
public class KeypointTreeAdapter$KeypointTreeLevelViewHolder_ViewBinding implements Unbinder {
    @UiThread
    public KeypointTreeAdapter$KeypointTreeLevelViewHolder_ViewBinding(KeypointTreeAdapter.KeypointTreeLevelViewHolder target, View source) {
        target.parentNoteView = ViewFinder.findRequiredViewAsType(source, R.id.parent_note_view, "field 'parentNoteView'", ViewGroup.class);
        target.iconView = ViewFinder.findRequiredViewAsType(source, R.id.icon, "field 'iconView'", ImageView.class);
        target.titleView = ViewFinder.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
        target.capacityBar = ViewFinder.findRequiredViewAsType(source, R.id.capacity_bar, "field 'capacityBar'", RatingBar.class);
        target.infoView = ViewFinder.findRequiredViewAsType(source, R.id.info, "field 'infoView'", TextView.class);
        target.answerCountView = ViewFinder.findRequiredViewAsType(source, R.id.answer_count, "field 'answerCountView'", TextView.class);
        target.continuePractiseView = ViewFinder.findRequiredViewAsType(source, R.id.continue_practise, "field 'continuePractiseView'", TextView.class);
        target.arrowRightView = ViewFinder.findRequiredViewAsType(source, R.id.arrow_right, "field 'arrowRightView'", ImageView.class);
        target.childTreeView = ViewFinder.findRequiredViewAsType(source, R.id.children_tree_view, "field 'childTreeView'", KeypointTreeView.class);
    }

    @Override
    public void unbind() {
        // No reference to the target is kept, so nothing is released here
    }
}
