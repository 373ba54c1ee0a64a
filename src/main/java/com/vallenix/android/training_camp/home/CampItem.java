/*
 * Holds a joined camp's id, class name and tiku prefix, with getters.
 */
package com.vallenix.android.training_camp.home;

import com.vallenix.android.common.data.BaseData;

/**
 * A training camp the user has joined; its home lives under its own tiku prefix.
 */
public class CampItem extends BaseData {

    public long campId;
    public String className;
    public String tikuPrefix;

    public long getCampId() {
        return campId;
    }

    public String getClassName() {
        return className;
    }

    public String getTikuPrefix() {
        return tikuPrefix;
    }
}
