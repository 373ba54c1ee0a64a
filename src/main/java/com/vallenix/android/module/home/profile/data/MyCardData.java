/*
 * Bundles three results for the card: the timetable wrapper, a member entry and the assistant
 * status. Only the timetable wrapper has a getter, so the other two are read through their public
 * fields.
 */
package com.vallenix.android.module.home.profile.data;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.ke.data.PeriodEpisodesWrapper;
import com.vallenix.android.module.account.instructor.data.UserAssistStatus;
import com.vallenix.android.module.vip.rights.MemberEntryBanner;

/**
 * The "my card" row: the timetable, the member entry and the assistant status.
 */
public class MyCardData extends BaseData {

    public PeriodEpisodesWrapper periodEpisodesWrapper;
    public MemberEntryBanner.UserMemberEntry userMemberEntry;
    public UserAssistStatus userAssistStatus;

    /**
     * No argument is checked, so a null is stored as null.
     */
    public MyCardData(PeriodEpisodesWrapper periodEpisodesWrapper, MemberEntryBanner.UserMemberEntry userMemberEntry,
                      UserAssistStatus userAssistStatus) {
        this.periodEpisodesWrapper = periodEpisodesWrapper;
        this.userMemberEntry = userMemberEntry;
        this.userAssistStatus = userAssistStatus;
    }

    public PeriodEpisodesWrapper getPeriodEpisodesWrapper() {
        return periodEpisodesWrapper;
    }
}
