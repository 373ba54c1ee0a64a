// Stand-in for the report advert service (ads cannot be had here): no advert is ever served;
// render would show an advert's title in its container.
package com.vallenix.android.business.advert.report;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.TextView;

import io.reactivex.Observable;

public class ReportAdvertLogic {

    public static ReportAdvertLogic with(Activity activity) {
        return new ReportAdvertLogic();
    }

    public Observable<AdvertInfo> loadAdvert(int position, String tiCourse, long bizId) {
        return Observable.empty();
    }

    public static void render(String tiCourse, AdvertInfo advertInfo, FrameLayout container) {
        container.removeAllViews();
        TextView titleView = new TextView(container.getContext());
        titleView.setText(advertInfo.title);
        container.addView(titleView);
    }

    public static class AdvertInfo {
        public String title;
    }
}
