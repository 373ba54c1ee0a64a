/*
 * Holder class for the member entry response; only the nested UserMemberEntry carries data.
 */
package com.vallenix.android.module.vip.rights;

import com.vallenix.android.common.data.BaseData;

/**
 * The member entry banner.
 */
public class MemberEntryBanner {

    /**
     * The user's member entry: its text, and whether the user is a member.
     */
    public static class UserMemberEntry extends BaseData {
        public boolean member;
        public String title;
    }
}
