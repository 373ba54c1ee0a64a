package com.vallenix.android.business.vip.data;

import com.vallenix.android.common.data.BaseData;

/**
 * The user's membership of one course.
 */
public class UserMemberState extends BaseData {

    public boolean member;

    public boolean isMember() {
        return member;
    }
}
