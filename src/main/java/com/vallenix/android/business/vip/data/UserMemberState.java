/*
 * Gson-filled membership record.
 */
package com.vallenix.android.business.vip.data;

import com.vallenix.android.common.data.BaseData;

/**
 * The user's membership of a course: member or not, and how many paper corrections are left.
 */
public class UserMemberState extends BaseData {

    public boolean member;
    /**
     * Stays 0, and member false, when the JSON omits them, since Gson leaves absent primitive
     * fields at their defaults.
     */
    public int paperCorrentCount;

    public boolean isMember() {
        return member;
    }

    public int getPaperCorrentCount() {
        return paperCorrentCount;
    }
}
