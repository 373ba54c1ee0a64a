/*
 * Fills the six view fields of a BottomBarView by id from a source view, using
 * findRequiredViewAsType, which fails if a view is missing or has the wrong type. unbind clears
 * those fields and the target reference, and a second unbind throws.
 */
package com.vallenix.android.module.video.refact.mp4;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import unnamed.R;

public class BottomBarView_ViewBinding implements Unbinder {
    private BottomBarView target;

    public BottomBarView_ViewBinding(BottomBarView target, View source) {
        this.target = target;

        // The quoted field description is used in the error message when a lookup fails.
        target.playView = Utils.findRequiredViewAsType(source, R.id.bottom_bar_play, "field 'playView'", ImageView.class);
        target.progressSeekBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar_seek_bar, "field 'progressSeekBar'", SeekBar.class);
        target.progressTextView = Utils.findRequiredViewAsType(source, R.id.bottom_bar_progress_text, "field 'progressTextView'", TextView.class);
        target.speedView = Utils.findRequiredViewAsType(source, R.id.bottom_bar_speed, "field 'speedView'", TextView.class);
        target.qualityView = Utils.findRequiredViewAsType(source, R.id.bottom_bar_quality, "field 'qualityView'", TextView.class);
        target.orientationView = Utils.findRequiredViewAsType(source, R.id.bottom_bar_orientation_switch, "field 'orientationView'", ImageView.class);
    }

    @Override
    public void unbind() {
        BottomBarView target = this.target;
        // The target is nulled first, so only the first unbind clears fields and any later call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.playView = null;
        target.progressSeekBar = null;
        target.progressTextView = null;
        target.speedView = null;
        target.qualityView = null;
        target.orientationView = null;
    }
}
