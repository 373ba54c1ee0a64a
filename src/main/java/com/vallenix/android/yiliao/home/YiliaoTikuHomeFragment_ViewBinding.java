/*
 * Fills the fragment's view fields, the same fields marked @BindView there, from the view given as
 * source. Each field is found by its layout id. Thirteen of them are also typed as the field's
 * declared class. titleBarShadow and floatAdvertPanelView stay plain View, matching their View
 * fields. Adding a bound field to the fragment needs a matching line here with the same id and
 * type.
 */
package com.vallenix.android.yiliao.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;

import com.vallenix.android.yiliao.home.banner.BannerView;
import com.vallenix.android.yiliao.home.exercise_card.ExerciseCard;
import com.vallenix.android.yiliao.home.learn_time.LearnTimeSummaryView;
import com.vallenix.android.yiliao.home.menu.MenuCard;
import com.vallenix.android.yixue.R;
import com.opensource.svgaplayer.SVGAImageView;

import unnamed.ViewFinder;

public class YiliaoTikuHomeFragment_ViewBinding implements Unbinder {
    @UiThread
    public YiliaoTikuHomeFragment_ViewBinding(YiliaoTikuHomeFragment target, View source) {
        target.targetExamTitleView = ViewFinder.findRequiredViewAsType(source, R.id.target_exam_title, "field 'targetExamTitleView'", TextView.class);
        target.titleBarSearch = ViewFinder.findRequiredViewAsType(source, R.id.title_bar_search, "field 'titleBarSearch'", ImageView.class);
        target.titleBarMore = ViewFinder.findRequiredViewAsType(source, R.id.title_bar_more, "field 'titleBarMore'", ImageView.class);
        // Found without a type because titleBarShadow is declared as View and only its visibility
        // is changed.
        target.titleBarShadow = ViewFinder.findRequiredView(source, R.id.title_bar_shadow, "field 'titleBarShadow'");
        target.scrollView = ViewFinder.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
        target.bannerView = ViewFinder.findRequiredViewAsType(source, R.id.banner, "field 'bannerView'", BannerView.class);
        target.learnTimeSummaryView = ViewFinder.findRequiredViewAsType(source, R.id.learn_time_summary, "field 'learnTimeSummaryView'", LearnTimeSummaryView.class);
        target.menuCard = ViewFinder.findRequiredViewAsType(source, R.id.menu_card, "field 'menuCard'", MenuCard.class);
        target.exerciseCard = ViewFinder.findRequiredViewAsType(source, R.id.exercise_card, "field 'exerciseCard'", ExerciseCard.class);
        // Also a plain View: the fragment only sets its visibility and click listener.
        target.floatAdvertPanelView = ViewFinder.findRequiredView(source, R.id.ti_home_float_advert_panel, "field 'floatAdvertPanelView'");
        target.floatAdvertView = ViewFinder.findRequiredViewAsType(source, R.id.ti_home_float_advert, "field 'floatAdvertView'", SVGAImageView.class);
        target.floatAdvertBgView = ViewFinder.findRequiredViewAsType(source, R.id.ti_home_float_advert_bg, "field 'floatAdvertBgView'", ImageView.class);
        target.floatingDialog = ViewFinder.findRequiredViewAsType(source, R.id.floating_dialog, "field 'floatingDialog'", FrameLayout.class);
        target.floatingImg = ViewFinder.findRequiredViewAsType(source, R.id.floating_img, "field 'floatingImg'", ImageView.class);
        target.floatingClose = ViewFinder.findRequiredViewAsType(source, R.id.floating_close, "field 'floatingClose'", ImageView.class);
    }

    @Override
    public void unbind() {
    }
}
