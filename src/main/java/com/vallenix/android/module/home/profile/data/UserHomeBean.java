/*
 * Response body of the wallet user-home request, filled from the server's reply: one wallet entry
 * and one coupon entry, each with a news text. The getters only return the public fields, which
 * may be null.
 */
package com.vallenix.android.module.home.profile.data;

import com.vallenix.android.common.data.BaseData;

/**
 * The wallet and coupon entries of the profile, each with its latest news.
 */
public class UserHomeBean extends BaseData {

    public Entry userWalletEntry;
    public Entry userCouponEntry;

    public Entry getUserWalletEntry() {
        return userWalletEntry;
    }

    public Entry getUserCouponEntry() {
        return userCouponEntry;
    }

    public static class Entry extends BaseData {
        public String news;

        public String getNews() {
            return news;
        }
    }
}
