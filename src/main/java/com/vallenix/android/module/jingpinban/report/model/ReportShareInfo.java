/*
 * Share text of a daily report, with the shareId that JPBKeApi.getShareImageUrl turns into the
 * image address. The getters only return the public fields.
 */
package com.vallenix.android.module.jingpinban.report.model;

import com.vallenix.android.common.data.BaseData;

/**
 * What a shared daily report says; the image is made by the server from shareId.
 */
public class ReportShareInfo extends BaseData {

    public String title;
    public String shareDesc;
    public long shareId;

    public String getTitle() {
        return title;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public long getShareId() {
        return shareId;
    }
}
