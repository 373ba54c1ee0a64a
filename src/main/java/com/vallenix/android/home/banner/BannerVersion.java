/*
 * Carries the bannerVersion number of a banner list, read through a getter.
 */
package com.vallenix.android.home.banner;

import com.vallenix.android.common.data.BaseData;

/**
 * The version of a course's banner list, asked for before the list itself.
 */
public class BannerVersion extends BaseData {

    public int bannerVersion;

    public int getBannerVersion() {
        return bannerVersion;
    }
}
