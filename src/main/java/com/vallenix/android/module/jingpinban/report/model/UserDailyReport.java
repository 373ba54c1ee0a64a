/*
 * One daily report entry as the server returns it. It serves both as the user's own report and as
 * each item of the day's list, and it carries the user and the share info for that report.
 */
package com.vallenix.android.module.jingpinban.report.model;

import com.vallenix.android.business.common.model.User;
import com.vallenix.android.common.data.BaseData;

/**
 * One user's study on one day of a lecture: place in the ranking, share of the day's tasks done
 * and study time in milliseconds.
 */
public class UserDailyReport extends BaseData {

    public int rank;
    public User user;
    public float finishRatio;
    public int studyTime;
    public String subTitle;
    public ReportShareInfo shareInfo;

    public int getRank() {
        return rank;
    }

    public User getUser() {
        return user;
    }

    public float getFinishRatio() {
        return finishRatio;
    }

    public int getStudyTime() {
        return studyTime;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public ReportShareInfo getShareInfo() {
        return shareInfo;
    }
}
