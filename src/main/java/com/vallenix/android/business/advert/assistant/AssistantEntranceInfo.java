/*
 * Assistant float-entrance data: the picture url, the link to open and a show flag, all read
 * through plain getters.
 */
package com.vallenix.android.business.advert.assistant;

import com.vallenix.android.common.data.BaseData;

/**
 * The assistant's float entrance: its picture, the link it opens and whether it shows.
 */
public class AssistantEntranceInfo extends BaseData {

    public String link;
    public String picUrl;
    public boolean show;

    public String getLink() {
        return link;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public boolean isShow() {
        return show;
    }
}
