/*
 * Binds the picture-search icon and its container into SearchCommonQuestionFragment and routes
 * icon clicks to onViewClicked through ButterKnife's debouncing click listener. The icon view is
 * kept so that unbind can remove the listener, which captures the fragment. unbind may run only
 * once; a second call throws IllegalStateException.
 */
package com.vallenix.android.module.ti.search.home;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import unnamed.R;
import unnamed.ViewFinder;

public class SearchCommonQuestionFragment_ViewBinding implements Unbinder {
  private SearchCommonQuestionFragment target;

  private View picSearchView;

  public SearchCommonQuestionFragment_ViewBinding(SearchCommonQuestionFragment target,
      View source) {
    this.target = target;

    View view;
    view = ViewFinder.findRequiredView(source, R.id.iv_pic_search, "field 'ivPicSearch' and method 'onViewClicked'");
    target.ivPicSearch = ViewFinder.castView(view, R.id.iv_pic_search, "field 'ivPicSearch'", ImageView.class);
    // Kept only so unbind can detach the click listener.
    picSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.flPicSearch = ViewFinder.findRequiredView(source, R.id.fl_pic_search, "field 'flPicSearch'");
  }

  @Override
  public void unbind() {
    SearchCommonQuestionFragment target = this.target;
    // A null target means bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPicSearch = null;
    target.flPicSearch = null;

    picSearchView.setOnClickListener(null);
    picSearchView = null;
  }
}
