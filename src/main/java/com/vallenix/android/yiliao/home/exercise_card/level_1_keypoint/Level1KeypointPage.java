/*
 * Shows a tab strip over a ViewPager2 of menu pages for one first-level keypoint. init inflates
 * the layout and binds the views, then setupViews wires the pager, the tab listeners, a
 * TabLayoutMediator that builds one MenuTabView per page, and the exercise-mode button.
 * bindKeypoint later stores the entry and settings in fields and hands the menus to MenuAdapter.
 * The tab and button listeners read those fields, so until a bind gets past its early return they
 * see null data and exerciseMode false.
 */
package com.vallenix.android.yiliao.home.exercise_card.level_1_keypoint;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.business.question.data.Keypoint;
import com.vallenix.android.common.fragment.FbFragment;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.home.ti.keypoint.BriefExerciseInfo;
import com.vallenix.android.module.yiliao.keypoint.home.ChaptersAll;
import com.vallenix.android.yiliao.home.exercise_card.menu.MenuAdapter;
import com.vallenix.android.yiliao.home.exercise_card.menu.MenuTabView;
import com.vallenix.android.yixue.R;
import com.google.android.material.tabs.TabLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.UserManager;
import unnamed.ViewPager2Utils;
import unnamed.ExerciseModeDialog;
import unnamed.SensorsTracker;
import com.google.android.material.tabs.TabLayoutMediator;
import unnamed.CollectionUtils;

public class Level1KeypointPage extends FbLinearLayout {
    @BindView(R.id.tab_layout)
    public TabLayout tabLayout;
    @BindView(R.id.view_pager)
    public ViewPager2 viewPager2;
    @BindView(R.id.exercise_mode_button)
    public ViewGroup exerciseModeButton;
    public MenuAdapter menuAdapter;
    /**
     * Set by bindKeypoint and read by the tab and button listeners.
     */
    public Level1Keypoint level1Keypoint;
    public TabLayoutMediator tabLayoutMediator;
    public boolean exerciseMode = false;
    public String tiCourse;
    public List<Integer> questionCountLimits;

    public Level1KeypointPage(Context context) {
        super(context);
    }

    public Level1KeypointPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Level1KeypointPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        inflater.inflate(R.layout.yiliao_tiku_home_exercise_level_1_keypoint_page, this);
        // Views must be bound before setupViews, which dereferences viewPager2, tabLayout and
        // exerciseModeButton.
        ButterKnife.bind(this);
        setupViews();
    }

    public final void setupViews() {
        // Created once per view; bindKeypoint only updates its data, so the mediator and listeners
        // stay tied to this adapter.
        menuAdapter = new MenuAdapter();
        viewPager2.setAdapter(menuAdapter);
        // Swiping is off, so the page changes only through tab selection or code.
        viewPager2.setUserInputEnabled(false);
        // Fits the pager to the current page's height after every layout change. getItemView
        // returns null when no view has been bound for that position yet.
        viewPager2.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) ->
                ViewPager2Utils.adjustHeight(menuAdapter.getItemView(viewPager2.getCurrentItem()), viewPager2));
        // A newly selected page can have a different height, so the pager is resized to it.
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                ViewPager2Utils.adjustHeight(menuAdapter.getItemView(viewPager2.getCurrentItem()), viewPager2);
            }
        });
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The mediator below gives every tab a MenuTabView; this check skips any other tab
                // content.
                if (tab.getCustomView() instanceof MenuTabView) {
                    // Nothing changes until bindKeypoint has stored an entry with menus; the menu
                    // is taken at the pager's current item, not at the tab's position.
                    if (level1Keypoint != null && !CollectionUtils.isEmpty(level1Keypoint.getMenus()) && level1Keypoint.getMenus().get(viewPager2.getCurrentItem()) != null) {
                        ((MenuTabView) tab.getCustomView()).setTitleState(menuAdapter.getItemName(tab.getPosition()), true);
                        // Example: exerciseMode true and type 1 shows the button; type 1 with
                        // exerciseMode false falls to the last branch and hides it.
                        if (exerciseMode && level1Keypoint.getMenus().get(viewPager2.getCurrentItem()).getType() == 1) {
                            exerciseModeButton.setVisibility(VISIBLE);
                        } else if (level1Keypoint.getMenus().get(viewPager2.getCurrentItem()).getType() == 2) {
                            // For type 2 a recite event is logged with the keypoint's name as
                            // subject before the button is hidden.
                            Map<String, Object> properties = new HashMap<>();
                            properties.put("subject", level1Keypoint.getName());
                            SensorsTracker.getInstance().trackEvent(tab.getCustomView(), "yixue.recite",
                                    properties);
                            exerciseModeButton.setVisibility(GONE);
                        } else {
                            exerciseModeButton.setVisibility(GONE);
                        }
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Restyles the title as unselected without checking the data, so it runs even
                // before bindKeypoint.
                if (tab.getCustomView() instanceof MenuTabView) {
                    ((MenuTabView) tab.getCustomView()).setTitleState(menuAdapter.getItemName(tab.getPosition()), false);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        tabLayoutMediator = new TabLayoutMediator(tabLayout, viewPager2, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                // Each tab starts unselected; the selected look comes from onTabSelected.
                MenuTabView menuTabView = new MenuTabView(getContext());
                menuTabView.setTitleState(menuAdapter.getItemName(position), false);
                tab.setCustomView(menuTabView);
            }
        });
        // attach builds the tabs from menuAdapter at once and keeps them in step with the pager.
        tabLayoutMediator.attach();
        exerciseModeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsTracker.getInstance().trackClick(exerciseModeButton, "yixue.practice.setting");
                // The dialog uses the tiCourse and questionCountLimits from the latest bindKeypoint
                // that got past its early return. Before that, both are null.
                new ExerciseModeDialog(getContext(), UserManager.getInstance().getCurrentUser(), null).
                        show(tiCourse, questionCountLimits);
            }
        });
    }

    public void bindKeypoint(FbFragment fragment,
                             Level1Keypoint level1Keypoint,
                             List<Keypoint> keypoints,
                             List<ChaptersAll.Chapter> chapters,
                             String tiCourse,
                             boolean exerciseMode,
                             List<Integer> questionCountLimits,
                             BriefExerciseInfo exerciseInfo) {
        // A null entry or one without menus is ignored, leaving the previous entry, settings and
        // adapter content in place.
        if (level1Keypoint == null || CollectionUtils.isEmpty(level1Keypoint.getMenus())) {
            return;
        }
        this.level1Keypoint = level1Keypoint;
        this.tiCourse = tiCourse;
        this.exerciseMode = exerciseMode;
        this.questionCountLimits = questionCountLimits;
        // fragment, keypoints, chapters and exerciseInfo go only to MenuAdapter; this page keeps
        // no copy of them.
        menuAdapter.updateData(fragment, level1Keypoint.getMenus(), keypoints, chapters, exerciseInfo);
    }
}
