/*
 * Carries the two coupon groups a home coupon dialog can show, a home-page group and a recommended
 * group. It picks one description text for display from whichever group has templates.
 */
package com.vallenix.android.module.home.tiku.dialog.coupon;

import com.vallenix.android.business.pay.data.CouponTemplate;
import com.vallenix.android.common.data.BaseData;

import java.util.List;

import unnamed.StringUtils;

public class CouponDialogInfo extends BaseData {
    public RecCoupon recCoupons;
    public HomePageCoupon homePageCoupons;

    /**
     * The home-page group wins: its desc is returned when it exists and has templates. Otherwise
     * recDesc is returned under the same test, and "" when neither group has templates.
     */
    public String getDesc(){
        if (homePageCoupons != null && !StringUtils.isEmpty(homePageCoupons.couponTemplates)){
            return homePageCoupons.desc;
        }

        if (recCoupons != null && !StringUtils.isEmpty(recCoupons.couponTemplates)){
            return recCoupons.recDesc;
        }
        return "";
    }

    HomePageCoupon getHomePageCoupons() {
        return homePageCoupons;
    }

    RecCoupon getRecCoupons() {
        return recCoupons;
    }

    public static class RecCoupon extends BaseData{
        private List<CouponTemplate> couponTemplates;
        String recDesc;

        /**
         * Only the first template is offered, and the method returns null when the list holds
         * none.
         */
        public CouponTemplate getCouponTemplate(){
            if (StringUtils.isEmpty(couponTemplates)){
                return null;
            }
            return couponTemplates.get(0);
        }
    }

    public static class HomePageCoupon extends BaseData{
        public List<CouponTemplate> couponTemplates;
        String title;
        String desc;
        public long id;
    }
}
