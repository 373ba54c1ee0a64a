/*
 * Connects a DiscoveryFragment to the views under a source view. The constructor looks up each
 * required view by its numeric id, stores it in the fragment's fields and gives five of them click
 * listeners. Every listener forwards to the fragment's single onClick(View). Those five views are
 * also kept here so that unbind can detach their listeners later. unbind can succeed only once: it
 * nulls the fragment's view fields, removes the listeners and clears the target, and a second call
 * throws IllegalStateException.
 */
package com.vallenix.android.module.home.discovery;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.vallenix.android.business.moment.auido.FloatingAudioView;
import com.vallenix.android.ui.tablayout.TabLayout;
import com.google.android.material.appbar.AppBarLayout;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class DiscoveryFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind. A null value marks the bindings as already cleared.
   */
  private DiscoveryFragment target;

  /**
   * Each of the five View fields holds a view that received a click listener, so unbind can remove
   * that listener. The fragment's own fields are already nulled by then.
   */
  private View notificationEntryClickView;

  private View avatarClickView;

  private View tabAvatarClickView;

  /**
   * This view and spanNotificationView get no field on the fragment, so these references are the
   * only way unbind can reach them.
   */
  private View spanAvatarView;

  private View spanNotificationView;

  public DiscoveryFragment_ViewBinding(final DiscoveryFragment target, View source) {
    this.target = target;

    View view;
    target.mainContainer = ViewFinder.findRequiredViewAsType(source, 2131298323, "field 'mainContainer'", RelativeLayout.class);
    target.appBarLayout = ViewFinder.findRequiredViewAsType(source, 2131296433, "field 'appBarLayout'", AppBarLayout.class);
    target.stickyHeader = ViewFinder.findRequiredViewAsType(source, 2131299909, "field 'stickyHeader'", ConstraintLayout.class);
    // The view is looked up once as a plain View, so the same object can be cast into the fragment
    // field and also kept here for unbinding.
    view = ViewFinder.findRequiredView(source, 2131298688, "field 'notificationEntryView' and method 'onClick'");
    target.notificationEntryView = ViewFinder.castView(view, 2131298688, "field 'notificationEntryView'", ImageView.class);
    notificationEntryClickView = view;
    // All five listeners pass the clicked view to the same onClick, so the fragment must tell the
    // sources apart by the view it receives.
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.notificationCountView = ViewFinder.findRequiredViewAsType(source, 2131297332, "field 'notificationCountView'", TextView.class);
    target.notificationGroup = ViewFinder.findRequiredViewAsType(source, 2131298690, "field 'notificationGroup'", Group.class);
    target.notificationFanView = ViewFinder.findRequiredViewAsType(source, 2131298689, "field 'notificationFanView'", ImageView.class);
    view = ViewFinder.findRequiredView(source, 2131296507, "field 'avatarView' and method 'onClick'");
    target.avatarView = ViewFinder.castView(view, 2131296507, "field 'avatarView'", ImageView.class);
    avatarClickView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = ViewFinder.findRequiredView(source, 2131299991, "field 'tabAvatarView' and method 'onClick'");
    target.tabAvatarView = ViewFinder.castView(view, 2131299991, "field 'tabAvatarView'", ImageView.class);
    tabAvatarClickView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tabLayout = ViewFinder.findRequiredViewAsType(source, 2131300002, "field 'tabLayout'", TabLayout.class);
    target.viewPager = ViewFinder.findRequiredViewAsType(source, 2131300594, "field 'viewPager'", ViewPager.class);
    target.contentContainer = ViewFinder.findRequiredViewAsType(source, 2131296958, "field 'contentContainer'", ViewGroup.class);
    target.emptyView = ViewFinder.findRequiredViewAsType(source, 2131297315, "field 'emptyView'", TextView.class);
    // createPostView is stored as a plain View with no type cast.
    target.createPostView = ViewFinder.findRequiredView(source, 2131297060, "field 'createPostView'");
    target.floatingAudioView = ViewFinder.findRequiredViewAsType(source, 2131297595, "field 'floatingAudioView'", FloatingAudioView.class);
    // This view is bound only as a click source; nothing is assigned to the fragment for it.
    view = ViewFinder.findRequiredView(source, 2131299634, "method 'onClick'");
    spanAvatarView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = ViewFinder.findRequiredView(source, 2131300005, "method 'onClick'");
    spanNotificationView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying the target, checking it and then nulling the field makes any later unbind call fail
    // with IllegalStateException.
    DiscoveryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainContainer = null;
    target.appBarLayout = null;
    target.stickyHeader = null;
    target.notificationEntryView = null;
    target.notificationCountView = null;
    target.notificationGroup = null;
    target.notificationFanView = null;
    target.avatarView = null;
    target.tabAvatarView = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.contentContainer = null;
    target.emptyView = null;
    target.createPostView = null;
    target.floatingAudioView = null;

    // Listeners are removed through the references held here, because the matching fragment fields
    // were nulled just above.
    notificationEntryClickView.setOnClickListener(null);
    notificationEntryClickView = null;
    avatarClickView.setOnClickListener(null);
    avatarClickView = null;
    tabAvatarClickView.setOnClickListener(null);
    tabAvatarClickView = null;
    spanAvatarView.setOnClickListener(null);
    spanAvatarView = null;
    spanNotificationView.setOnClickListener(null);
    spanNotificationView = null;
  }
}
