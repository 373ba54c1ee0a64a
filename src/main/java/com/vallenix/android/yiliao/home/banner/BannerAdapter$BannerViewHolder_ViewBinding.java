/*
 * Binds the banner item's ImageView for BannerAdapter.BannerViewHolder when ButterKnife.bind runs
 * in the holder's constructor.
 */
package com.vallenix.android.yiliao.home.banner;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.vallenix.android.yixue.R;

import unnamed.ViewFinder;

public class BannerAdapter$BannerViewHolder_ViewBinding implements Unbinder {
    @UiThread
    public BannerAdapter$BannerViewHolder_ViewBinding(BannerAdapter.BannerViewHolder target, View source) {
      // Finds R.id.image in the inflated item view and stores it in the holder. The string names
      // the field for error reporting.
      target.imageView = ViewFinder.findRequiredViewAsType(source, R.id.image, "field 'imageView'", ImageView.class);
    }

    @Override
    public void unbind() {
    }
  }
