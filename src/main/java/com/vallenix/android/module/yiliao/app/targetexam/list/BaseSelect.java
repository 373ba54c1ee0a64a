/*
 * The shared item of the selection lists: an id, a display name, a prefix and a mutable selected
 * flag that the lists toggle.
 */
package com.vallenix.android.module.yiliao.app.targetexam.list;

import com.vallenix.android.common.data.BaseData;

/**
 * An item of the target-exam selection lists.
 */
public class BaseSelect extends BaseData {

    public int id;
    public String name;
    public String prefix;
    /**
     * Selection state, changed through setSelected rather than fixed by the server data.
     */
    public boolean selected;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPrefix() {
        return prefix;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
