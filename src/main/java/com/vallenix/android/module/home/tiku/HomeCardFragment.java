/*
 * Shows one home card: its course name and one row per cover menu entry, each row routing to that
 * entry's screen, or a retry label. A card can arrive before or after the view exists, so both
 * bindCard and onCreateView call render. Render does nothing until both the card and the views are
 * there. bindCard also asks the parent TikuHomeFragment to update its banner for the card.
 */
package com.vallenix.android.module.home.tiku;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.vallenix.android.business.tiku.common.model.CourseWithConfig;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.home.ti.menu.MenuRouter;
import com.vallenix.android.module.home.api.MenuListApi.MenuInfo;
import com.vallenix.android.module.home.tiku.cardloader.Card;
import com.vallenix.android.yixue.R;

import unnamed.AppBarHelper;

/**
 * One page of the practice home: the loaded card's course and its menu entries, or a retry when
 * the card failed to load. The header of the home follows the card's banner.
 */
public class HomeCardFragment extends Fragment {

    /**
     * Set only by bindCard and null until then, which keeps render a no-op.
     */
    private Card card;
    TextView courseView;
    LinearLayout menuView;
    TextView retryView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tiku_home_card_fragment, container, false);
        courseView = view.findViewById(R.id.card_course);
        menuView = view.findViewById(R.id.card_menu);
        retryView = view.findViewById(R.id.card_retry);
        render();
        return view;
    }

    public void bindCard(Card card, AppBarHelper appBarHelper) {
        this.card = card;
        render();
        // The banner is updated only when this fragment sits inside a TikuHomeFragment; otherwise
        // the call is skipped.
        if (getParentFragment() instanceof TikuHomeFragment) {
            ((TikuHomeFragment) getParentFragment()).updateBanner(card);
        }
    }

    public void showRetry(Runnable retry) {
        // Before onCreateView there is no view to show, so the retry request is dropped.
        if (retryView == null) {
            return;
        }
        retryView.setVisibility(View.VISIBLE);
        retryView.setOnClickListener(v -> {
            // The label is hidden before the retry runs, so it cannot be tapped again while
            // hidden.
            retryView.setVisibility(View.GONE);
            retry.run();
        });
    }

    private void render() {
        if (card == null || courseView == null) {
            return;
        }
        // A render with a card hides any retry left from an earlier failure.
        retryView.setVisibility(View.GONE);
        courseView.setText(card.genCardTitle());
        // The generated card title is replaced by the name of the course whose id equals the
        // current course. With no match or no list, the generated title stays.
        if (card.courseList != null) {
            for (CourseWithConfig course : card.courseList) {
                if (course.getId() == card.getCurrentCourse()) {
                    courseView.setText(course.getName());
                }
            }
        }
        // Old rows are cleared first, because render runs again on every bindCard and would
        // otherwise stack duplicates.
        menuView.removeAllViews();
        if (card.menuInfo == null || card.menuInfo.cover == null) {
            return;
        }
        for (MenuInfo.MenuItem item : card.menuInfo.cover) {
            TextView row = new TextView(getContext());
            row.setText(item.name);
            row.setPadding(0, 24, 0, 24);
            row.setOnClickListener(v -> new MenuRouter().route((FbActivity) getActivity(), item, card.getCurrentCoursePrefix()));
            menuView.addView(row);
        }
    }
}
