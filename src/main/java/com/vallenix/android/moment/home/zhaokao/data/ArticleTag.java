/*
 * A selectable filter chip of the recruitment articles. Besides its name it carries whether it is
 * exclusive, whether it can be chosen at all, and its current selected state, which the Selectable
 * contract reads and changes.
 */
package com.vallenix.android.moment.home.zhaokao.data;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.ui.selectable.Selectable;

/**
 * A filter chip of the recruitment articles. The exclusive tag (such as "不限") is the one a reset
 * selects.
 */
public class ArticleTag extends BaseData implements Selectable {

    public String name;
    public boolean exclusive;
    /**
     * A new tag starts enabled; only an explicit false turns it off.
     */
    public boolean enable = true;
    /**
     * Current chip state, toggled through setSelected.
     */
    public boolean selected;

    public String getName() {
        return name;
    }

    @Override
    public boolean isExclusive() {
        return exclusive;
    }

    public boolean isEnable() {
        return enable;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
