/*
 * Binds and releases the five views of WelcomeActivity: the constructor looks each one up by id in
 * the given root view and writes it into the activity's public fields, and unbind clears those
 * fields again.
 */
package com.vallenix.android.module.welcome;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;

import com.vallenix.android.yixue.R;

import unnamed.ViewFinder;

public class WelcomeActivity_ViewBinding
        implements Unbinder {
    public WelcomeActivity target;

    @UiThread
    public WelcomeActivity_ViewBinding(WelcomeActivity target, View source) {
        this.target = target;

        // Each lookup carries a label naming its target field; the typed form also casts to the
        // requested class, while countdownBgView is kept as a plain View.
        target.defaultGroupView = ViewFinder.findRequiredViewAsType(source, R.id.vallenix_logo_group, "field 'defaultGroupView'", Group.class);
        target.adGroupView = ViewFinder.findRequiredViewAsType(source, R.id.ad_group, "field 'adGroupView'", Group.class);
        target.adView = ViewFinder.findRequiredViewAsType(source, R.id.ad_view, "field 'adView'", ImageView.class);
        target.countdownBgView = ViewFinder.findRequiredView(source, R.id.count_down_bg, "field 'countdownBgView'");
        target.countDownTimeView = ViewFinder.findRequiredViewAsType(source, R.id.count_down_time, "field 'countDownTimeView'", TextView.class);
    }

    @Override
    public void unbind() {
        WelcomeActivity target = this.target;
        // A second unbind fails at once instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The activity reference is dropped before the fields are cleared, so the binding holds
        // nothing afterwards.
        this.target = null;

        target.defaultGroupView = null;
        target.adGroupView = null;
        target.adView = null;
        target.countdownBgView = null;
        target.countDownTimeView = null;
    }
}
