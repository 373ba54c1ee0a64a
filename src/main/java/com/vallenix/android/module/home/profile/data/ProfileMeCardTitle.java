/*
 * Holds what one profile entry row shows and does. The final fields fix the icon, title, click,
 * grouping and arrow when the row is built. The description, the new tag and the remind dot stay
 * mutable through setters, so they can change after the row exists.
 */
package com.vallenix.android.module.home.profile.data;

/**
 * One entry row: icon, title, click, its place in its group (1 first, 2 last), whether a divider
 * follows, an optional description, the arrow, the "new" tag and the remind dot.
 */
public class ProfileMeCardTitle {

    public final int iconRes;
    public final int remindIconRes;
    public final String title;
    public final Runnable onClick;
    public final int groupPosition;
    public final boolean showDivider;
    public final boolean showArrow;
    public String description;
    public boolean showNewFeatureTag;
    public boolean showRemind;

    /**
     * Short form for a plain row: the remind icon is the same as the icon, there is no remind dot,
     * the description is empty and the arrow is shown.
     */
    public ProfileMeCardTitle(int iconRes, String title, Runnable onClick, int groupPosition, boolean showDivider) {
        this(iconRes, iconRes, title, false, "", true, onClick, groupPosition, showDivider);
    }

    public ProfileMeCardTitle(int iconRes, int remindIconRes, String title, boolean showRemind, String description,
                              boolean showArrow, Runnable onClick, int groupPosition, boolean showDivider) {
        this.iconRes = iconRes;
        this.remindIconRes = remindIconRes;
        this.title = title;
        this.showRemind = showRemind;
        this.description = description;
        this.showArrow = showArrow;
        this.onClick = onClick;
        this.groupPosition = groupPosition;
        this.showDivider = showDivider;
    }

    public void setShowNewFeatureTag(boolean showNewFeatureTag) {
        this.showNewFeatureTag = showNewFeatureTag;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setShowRemind(boolean showRemind) {
        this.showRemind = showRemind;
    }
}
