/*
 * Plain data read through getters: the entrance picture, a show flag and a map of links.
 */
package com.vallenix.android.business.advert.counselor;

import com.vallenix.android.common.data.BaseData;

import java.util.Map;

/**
 * The exam counselor's float entrance: its picture, whether it shows, and the link it opens for
 * each course set (by prefix).
 */
public class PreparationCounselorEntranceBean extends BaseData {

    /**
     * Keyed by course-set prefix. The getter returns the map itself, and a prefix with no entry
     * gives null.
     */
    public Map<String, String> linkMap;
    public boolean show;
    public String picUrl;

    public Map<String, String> getLinkMap() {
        return linkMap;
    }

    public boolean isShow() {
        return show;
    }

    public String getPicUrl() {
        return picUrl;
    }
}
