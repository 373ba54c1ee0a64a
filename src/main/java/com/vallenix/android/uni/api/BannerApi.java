package com.vallenix.android.uni.api;

import com.vallenix.android.common.data.BaseData;

/**
 * The banner of a home card.
 */
public class BannerApi {

    public static class BannerApiResult extends BaseData {
    }
}
