/*
 * Fills one handout row from an Item. The check box shows only in edit mode, and the title comes
 * from the item. The size is read from the file on disk each time bind runs, so it reflects the
 * file as it is now.
 */
package com.vallenix.android.ke.ui.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.vallenix.android.yixue.R;

import java.io.File;

import unnamed.MaterialFile;
import unnamed.SizeUtils;

/**
 * A cached handout row: the check box in edit mode, the title and the file's size.
 */
public class DownloadMaterialItemView {

    private final CheckBox selectView;
    private final TextView titleView;
    private final TextView sizeView;

    public DownloadMaterialItemView(View view) {
        selectView = view.findViewById(R.id.download_select);
        titleView = view.findViewById(R.id.download_title);
        sizeView = view.findViewById(R.id.download_status);
        // The action view is hidden once here, and bind never shows it again.
        view.findViewById(R.id.download_action).setVisibility(View.GONE);
    }

    public void bind(Item item, boolean editing) {
        selectView.setVisibility(editing ? View.VISIBLE : View.GONE);
        selectView.setChecked(item.isSelected());
        titleView.setText(item.title);
        sizeView.setText(SizeUtils.formatSize(item.getSize()));
    }

    public static class Item {
        public MaterialFile material;
        private String title;
        private boolean selected;

        public void setTitle(String title) {
            this.title = title;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public long getSize() {
            // File.length gives 0 for a missing file, so a deleted handout shows size 0. material
            // must be set before bind calls this.
            return new File(material.path).length();
        }
    }
}
