/*
 * Wires each view field of the download fragment to its view in the inflated layout, and undoes
 * this on unbind. The constructor looks up every required id in the source view, casts it to the
 * expected type and assigns it straight into the target's protected field. unbind nulls the same
 * fields and drops the target. A second unbind call throws, because the target is already gone.
 */
package com.vallenix.android.ke.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallenix.android.common.ui.loadmore.ListViewWithLoadMore;

import unnamed.R;

public class BaseDownloadFragment_ViewBinding implements Unbinder {
    private BaseDownloadFragment target;

    public BaseDownloadFragment_ViewBinding(BaseDownloadFragment target, View source) {
        this.target = target;
        // Each lookup names its field in the message, so a missing or wrongly typed view fails
        // with a message that points to the field involved.
        target.mainContainer = Utils.findRequiredViewAsType(source,
                R.id.main_container, "field 'mainContainer'",
                ViewGroup.class);
        target.downloadContainer = Utils.findRequiredViewAsType(source,
                R.id.download_container, "field 'downloadContainer'",
                ViewGroup.class);
        target.listView = Utils.findRequiredViewAsType(source,
                R.id.list_view, "field 'listView'",
                ListViewWithLoadMore.class);
        target.editBar = Utils.findRequiredViewAsType(source,
                R.id.edit_delete_bar, "field 'editBar'",
                ViewGroup.class);
        target.spaceContainer = Utils.findRequiredViewAsType(source,
                R.id.space_container, "field 'spaceContainer'",
                ViewGroup.class);
        target.spaceView = Utils.findRequiredViewAsType(source,
                R.id.space_view, "field 'spaceView'",
                TextView.class);
        target.editSelectView = Utils.findRequiredViewAsType(source,
                R.id.edit_delete_select, "field 'editSelectView'",
                TextView.class);
        target.editDeleteView = Utils.findRequiredViewAsType(source,
                R.id.edit_delete_btn, "field 'editDeleteView'",
                TextView.class);
    }

    @Override
    public void unbind() {
        BaseDownloadFragment target = this.target;
        // The target being null shows that unbind has already run once, so repeated calls are
        // rejected rather than ignored.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The target reference is cleared first, so a later call sees null and takes the
            // failure path.
            this.target = null;
            target.mainContainer = null;
            target.downloadContainer = null;
            target.listView = null;
            target.editBar = null;
            target.spaceContainer = null;
            target.spaceView = null;
            target.editSelectView = null;
            target.editDeleteView = null;
        }
    }
}
