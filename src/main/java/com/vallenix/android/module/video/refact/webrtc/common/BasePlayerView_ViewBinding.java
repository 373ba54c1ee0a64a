/*
 * Binds the player view's widgets from an inflated layout into the fields of a BasePlayerView and
 * later clears them again. The constructor looks up each widget by resource id under the given
 * root view. unbind nulls the same twelve fields and drops the target, so the pair must be used
 * once each and in that order.
 */
package com.vallenix.android.module.video.refact.webrtc.common;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.module.video.view.StrokeView;
import com.vallenix.android.module.video.view.VideoViewNew;

import unnamed.R;
import unnamed.ViewBindingUtils;

/**
 * Keeps the bound view only until unbind; a null target means the bindings are already gone.
 */
public class BasePlayerView_ViewBinding implements Unbinder {
    private BasePlayerView target;

    public BasePlayerView_ViewBinding(BasePlayerView basePlayerView, View view) {
        this.target = basePlayerView;
        // Each lookup passes a label naming the field it fills, and most also pass the view class
        // the field expects.
        basePlayerView.coverContainer = ViewBindingUtils.findRequiredViewAsType(view, R.id.player_cover_container, "field 'coverContainer'", ViewGroup.class);
        basePlayerView.pptContainer = ViewBindingUtils.findRequiredViewAsType(view, R.id.player_ppt_container, "field 'pptContainer'", ViewGroup.class);
        basePlayerView.pptView = ViewBindingUtils.findRequiredViewAsType(view, R.id.player_ppt, "field 'pptView'", ImageView.class);
        basePlayerView.strokeView = ViewBindingUtils.findRequiredViewAsType(view, R.id.player_stroke, "field 'strokeView'", StrokeView.class);
        basePlayerView.micVideoContainer = ViewBindingUtils.findRequiredViewAsType(view, R.id.player_mic_video_container, "field 'micVideoContainer'", ViewGroup.class);
        basePlayerView.micVideoView = ViewBindingUtils.findRequiredViewAsType(view, R.id.player_mic_video, "field 'micVideoView'", VideoViewNew.class);
        // micVideoUserContainer and landMicCountdownContainer are plain View fields, so they use
        // the untyped lookup with no class argument.
        basePlayerView.micVideoUserContainer = ViewBindingUtils.findRequiredView(view, R.id.player_mic_video_user, "field 'micVideoUserContainer'");
        basePlayerView.landMineCameraSwitchView = ViewBindingUtils.findRequiredViewAsType(view, R.id.player_land_mine_mic_video_state, "field 'landMineCameraSwitchView'", ImageView.class);
        basePlayerView.landMineMicSwitchView = ViewBindingUtils.findRequiredViewAsType(view, R.id.player_land_mine_mic_state, "field 'landMineMicSwitchView'", ImageView.class);
        basePlayerView.landMicCountdownContainer = ViewBindingUtils.findRequiredView(view, R.id.player_land_mine_mic_countdown, "field 'landMicCountdownContainer'");
        basePlayerView.pptVideoSwitchView = ViewBindingUtils.findRequiredViewAsType(view, R.id.player_ppt_video_switch, "field 'pptVideoSwitchView'", ImageView.class);
        basePlayerView.landTopMessageView = ViewBindingUtils.findRequiredViewAsType(view, R.id.player_land_top_message, "field 'landTopMessageView'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is nulled before the fields, so any later call finds null and takes the throw
        // path instead of clearing twice.
        BasePlayerView basePlayerView = this.target;
        if (basePlayerView != null) {
            this.target = null;
            basePlayerView.coverContainer = null;
            basePlayerView.pptContainer = null;
            basePlayerView.pptView = null;
            basePlayerView.strokeView = null;
            basePlayerView.micVideoContainer = null;
            basePlayerView.micVideoView = null;
            basePlayerView.micVideoUserContainer = null;
            basePlayerView.landMineCameraSwitchView = null;
            basePlayerView.landMineMicSwitchView = null;
            basePlayerView.landMicCountdownContainer = null;
            basePlayerView.pptVideoSwitchView = null;
            basePlayerView.landTopMessageView = null;
            return;
        }
        // Calling unbind a second time is treated as an error rather than ignored.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
