/*
 * Contract for items a selectable group manages: a selection flag that the group reads and flips,
 * and an exclusive flag that defaults to false.
 */
package com.vallenix.android.ui.selectable;

/**
 * An item of a SelectableGroup.
 */
public interface Selectable {

    boolean isSelected();

    void setSelected(boolean selected);

    /**
     * An exclusive item (such as "不限") is chosen alone, even where several may be chosen.
     */
    default boolean isExclusive() {
        return false;
    }
}
