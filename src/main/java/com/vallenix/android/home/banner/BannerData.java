/*
 * Holds a course's banner response: a Banners wrapper whose datas list holds Banner entries with
 * an id, an image url, a link and a start and end time.
 */
package com.vallenix.android.home.banner;

import com.vallenix.android.common.data.BaseData;

import java.util.List;

/**
 * The banners of a course, each shown only between its start and end time (ms).
 */
public class BannerData extends BaseData {

    public Banners banners;

    public Banners getBanners() {
        return banners;
    }

    /**
     * Reaches past the wrapper. It returns null when banners is absent and otherwise the wrapper's
     * list, which may itself be null, so callers need one null check for both cases.
     */
    public List<Banner> getBannerDatas() {
        return banners == null ? null : banners.getDatas();
    }

    public static class Banners extends BaseData {
        public List<Banner> datas;

        public List<Banner> getDatas() {
            return datas;
        }
    }

    public static class Banner extends BaseData {
        public int id;
        public String imageUrl;
        public String link;
        public long startTime;
        public long endTime;

        public int getId() {
            return id;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getLink() {
            return link;
        }

        public long getStartTime() {
            return startTime;
        }

        public long getEndTime() {
            return endTime;
        }
    }
}
