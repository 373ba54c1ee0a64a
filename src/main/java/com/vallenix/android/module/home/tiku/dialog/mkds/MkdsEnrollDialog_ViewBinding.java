/*
 * Finds the dialog's four views by id in the given root and stores them in its package-visible
 * fields; the ids are required ones looked up through ViewFinder. unbind clears the same fields
 * and drops the dialog reference, so it can run only once.
 */
package com.vallenix.android.module.home.tiku.dialog.mkds;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.yixue.R;

import unnamed.ViewFinder;

public class MkdsEnrollDialog_ViewBinding implements Unbinder {
    private MkdsEnrollDialog target;

    public MkdsEnrollDialog_ViewBinding(MkdsEnrollDialog target, View source) {
        this.target = target;

        target.dialogContentView = ViewFinder.findRequiredView(source, R.id.content, "field 'dialogContentView'");
        target.closeView = ViewFinder.findRequiredView(source, R.id.close, "field 'closeView'");
        target.titleView = ViewFinder.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
        target.enrollView = ViewFinder.findRequiredView(source, R.id.enroll, "field 'enrollView'");
    }

    @Override
    public void unbind() {
        MkdsEnrollDialog target = this.target;
        // A second unbind finds target already null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the dialog from keeping references to the views.
        target.dialogContentView = null;
        target.closeView = null;
        target.titleView = null;
        target.enrollView = null;
    }
}
