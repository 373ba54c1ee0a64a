/*
 * Binds ProfileFragment's list view and two click targets under a source view. The constructor
 * assigns recyclerView and gives the scan and setting views listeners that call onClickScanQrCode
 * and onClickSetting. unbind, allowed once, nulls the field and detaches both listeners; a second
 * call throws IllegalStateException.
 */
package com.vallenix.android.module.home.profile;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.vallenix.android.yixue.R;

import unnamed.ViewFinder;

public class ProfileFragment_ViewBinding implements Unbinder {
  private ProfileFragment target;

  private View scanQrCodeView;

  private View settingView;

  public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = ViewFinder.findRequiredViewAsType(source, R.id.profile_list, "field 'recyclerView'", RecyclerView.class);
    view = ViewFinder.findRequiredView(source, R.id.profile_scan, "method 'onClickScanQrCode'");
    scanQrCodeView = view;
    // DebouncingOnClickListener filters out rapid repeated taps before they reach the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickScanQrCode();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.profile_setting, "method 'onClickSetting'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSetting();
      }
    });
  }

  @Override
  public void unbind() {
    ProfileFragment target = this.target;
    // A nulled target means unbind has already run, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    scanQrCodeView.setOnClickListener(null);
    scanQrCodeView = null;
    settingView.setOnClickListener(null);
    settingView = null;
  }
}
