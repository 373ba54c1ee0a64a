/*
 * Sets the fields of a JamAnalysisResitEntryView by looking up their ids in a given root view, and
 * makes clicks on the go-finish container call the target's onViewClicked. That container is also
 * kept in this binding, so unbind can remove its listener after nulling the target's fields.
 * unbind works once; a second call throws.
 */
package com.vallenix.android.gwy.mkjxk.analysis.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import unnamed.BindingUtils;
import unnamed.MkdsR;

public class JamAnalysisResitEntryView_ViewBinding implements Unbinder {
    /**
     * Non-null until unbind. The guard in unbind uses it to detect a repeated call.
     */
    private JamAnalysisResitEntryView target;
    /**
     * Held so the listener can still be removed once the target's goFinishContainer has been
     * cleared.
     */
    private View goFinishContainerView;

    /**
     * The target is final so the anonymous listener can call onViewClicked on it directly.
     */
    public JamAnalysisResitEntryView_ViewBinding(final JamAnalysisResitEntryView jamAnalysisResitEntryView, View view) {
        this.target = jamAnalysisResitEntryView;
        jamAnalysisResitEntryView.rootContainer = BindingUtils.findRequiredViewAsType(view, MkdsR.id.root_container, "field 'rootContainer'", ConstraintLayout.class);
        jamAnalysisResitEntryView.resitView = BindingUtils.findRequiredViewAsType(view, MkdsR.id.resit, "field 'resitView'", TextView.class);
        jamAnalysisResitEntryView.titleView = BindingUtils.findRequiredViewAsType(view, MkdsR.id.title, "field 'titleView'", TextView.class);
        jamAnalysisResitEntryView.timeTipView = BindingUtils.findRequiredViewAsType(view, MkdsR.id.time_tip, "field 'timeTipView'", TextView.class);
        jamAnalysisResitEntryView.duringTipView = BindingUtils.findRequiredViewAsType(view, MkdsR.id.during_tip, "field 'duringTipView'", TextView.class);
        jamAnalysisResitEntryView.avatarView = BindingUtils.findRequiredViewAsType(view, MkdsR.id.avatar, "field 'avatarView'", ImageView.class);
        jamAnalysisResitEntryView.resitTipView = BindingUtils.findRequiredViewAsType(view, MkdsR.id.resit_tip, "field 'resitTipView'", TextView.class);
        // Looked up as a plain View, since it only needs a listener. The description names both
        // the field and the handler.
        View goFinishView = BindingUtils.findRequiredView(view, MkdsR.id.go_finish_container, "field 'goFinishContainer' and method 'onViewClicked'");
        jamAnalysisResitEntryView.goFinishContainer = goFinishView;
        this.goFinishContainerView = goFinishView;
        // The debouncing listener drops repeated clicks until its posted re-enable has run, so a
        // double tap starts one route or exercise, not two.
        goFinishView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                jamAnalysisResitEntryView.onViewClicked();
            }
        });
        // The expired container is only shown or hidden, so it is looked up untyped with no
        // listener.
        jamAnalysisResitEntryView.resitExpiredContainer = BindingUtils.findRequiredView(view, MkdsR.id.resit_expired_container, "field 'resitExpiredContainer'");
    }

    @Override
    public void unbind() {
        JamAnalysisResitEntryView jamAnalysisResitEntryView = this.target;
        // A second unbind ends here with an IllegalStateException.
        if (jamAnalysisResitEntryView == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        jamAnalysisResitEntryView.rootContainer = null;
        jamAnalysisResitEntryView.resitView = null;
        jamAnalysisResitEntryView.titleView = null;
        jamAnalysisResitEntryView.timeTipView = null;
        jamAnalysisResitEntryView.duringTipView = null;
        jamAnalysisResitEntryView.avatarView = null;
        jamAnalysisResitEntryView.resitTipView = null;
        jamAnalysisResitEntryView.goFinishContainer = null;
        jamAnalysisResitEntryView.resitExpiredContainer = null;
        // Uses the saved reference, because the target's goFinishContainer was set to null just
        // above.
        this.goFinishContainerView.setOnClickListener(null);
        this.goFinishContainerView = null;
    }
}
