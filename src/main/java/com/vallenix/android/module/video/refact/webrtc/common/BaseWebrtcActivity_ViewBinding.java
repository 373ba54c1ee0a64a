/*
 * Binds seven views from the class layout into BaseWebrtcActivity's @BindView fields and clears
 * them on unbind. Each lookup is by resource id under the given root view, with a label naming the
 * field and the expected view class. unbind drops the target first, so a second call throws
 * instead of clearing again.
 */
package com.vallenix.android.module.video.refact.webrtc.common;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import unnamed.R;
import unnamed.ViewBindingUtils;

public class BaseWebrtcActivity_ViewBinding implements Unbinder {
    private BaseWebrtcActivity target;

    public BaseWebrtcActivity_ViewBinding(BaseWebrtcActivity baseWebrtcActivity, View view) {
        this.target = baseWebrtcActivity;
        // rootContainer bound here is the container that onCreate hands to the floating, bottom,
        // brightness and volume controls.
        baseWebrtcActivity.rootContainer = ViewBindingUtils.findRequiredViewAsType(view, R.id.root_container, "field 'rootContainer'", ConstraintLayout.class);
        baseWebrtcActivity.videoArea = ViewBindingUtils.findRequiredViewAsType(view, R.id.video_area, "field 'videoArea'", ConstraintLayout.class);
        baseWebrtcActivity.questionContainer = ViewBindingUtils.findRequiredViewAsType(view, R.id.video_question_container, "field 'questionContainer'", LinearLayout.class);
        baseWebrtcActivity.portBottomArea = ViewBindingUtils.findRequiredViewAsType(view, R.id.port_bottom_area, "field 'portBottomArea'", ViewGroup.class);
        baseWebrtcActivity.landRightArea = ViewBindingUtils.findRequiredViewAsType(view, R.id.land_right_area, "field 'landRightArea'", ViewGroup.class);
        baseWebrtcActivity.landChatArea = ViewBindingUtils.findRequiredViewAsType(view, R.id.land_chat_area, "field 'landChatArea'", ViewGroup.class);
        baseWebrtcActivity.inputContainer = ViewBindingUtils.findRequiredViewAsType(view, R.id.video_message_input_container, "field 'inputContainer'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        BaseWebrtcActivity baseWebrtcActivity = this.target;
        if (baseWebrtcActivity != null) {
            // The target is cleared before the fields, so a repeated unbind sees null and takes
            // the throw path.
            this.target = null;
            baseWebrtcActivity.rootContainer = null;
            baseWebrtcActivity.videoArea = null;
            baseWebrtcActivity.questionContainer = null;
            baseWebrtcActivity.portBottomArea = null;
            baseWebrtcActivity.landRightArea = null;
            baseWebrtcActivity.landChatArea = null;
            baseWebrtcActivity.inputContainer = null;
            return;
        }
        // A second unbind is an error rather than a no-op.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
