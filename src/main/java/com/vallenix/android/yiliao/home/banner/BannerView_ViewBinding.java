/*
 * Connects BannerView to its inflated layout by finding the pager and the dots indicator and
 * storing them in the view's fields.
 */
package com.vallenix.android.yiliao.home.banner;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;

import com.vallenix.android.yixue.R;

import unnamed.ViewFinder;

public class BannerView_ViewBinding implements Unbinder {
    public BannerView target;

    @UiThread
    public BannerView_ViewBinding(BannerView target, View source) {
        this.target = target;

        // Both views must exist in the layout under these ids. The strings name the target fields
        // if one is reported as missing.
        target.viewPager2 = ViewFinder.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager2'", ViewPager2.class);
        target.dotsIndicator = ViewFinder.findRequiredViewAsType(source, R.id.banner_indicator, "field 'dotsIndicator'", BannerDotsIndicator.class);
    }

    @Override
    public void unbind() {
    }

}
