/*
 * A card view with one tab per level-one keypoint above a ViewPager2 of keypoint pages. init
 * inflates the layout, binds the four views and then calls initViews. initViews wires the adapter,
 * a listener that resizes the pager's height, tab selection handling and the TabLayoutMediator.
 * bindData later gives the keypoint list to the adapter and also stores it in keypoints, which the
 * tab listener reads for the edge shadows and for analytics.
 */
package com.vallenix.android.yiliao.home.exercise_card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.common.fragment.FbFragment;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.home.ti.keypoint.BriefExerciseInfo;
import com.vallenix.android.yiliao.home.exercise_card.level_1_keypoint.Level1Keypoint;
import com.vallenix.android.yiliao.home.exercise_card.level_1_keypoint.Level1KeypointAdapter;
import com.vallenix.android.yiliao.home.exercise_card.level_1_keypoint.Level1TabView;
import com.vallenix.android.yixue.R;
import com.google.android.material.tabs.TabLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CollectionUtils;
import unnamed.Statistics;
import com.google.android.material.tabs.TabLayoutMediator;
import unnamed.ViewPager2Utils;

public class ExerciseCard extends FbLinearLayout {

    @BindView(R.id.tab_layout)
    public TabLayout tabLayout;
    @BindView(R.id.view_pager)
    public ViewPager2 viewPager2;
    @BindView(R.id.shadow_left)
    public ImageView shadowLeft;
    @BindView(R.id.shadow_right)
    public ImageView shadowRight;

    public Level1KeypointAdapter keypointAdapter;
    public TabLayoutMediator tabMediator;
    /**
     * Null until bindData runs, and the tab listener guards against that with
     * CollectionUtils.isEmpty.
     */
    public List<Level1Keypoint> keypoints;

    public ExerciseCard(Context context) {
        super(context);
    }

    public ExerciseCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExerciseCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        inflater.inflate(R.layout.yiliao_tiku_home_exercise_card, this);
        // Binding has to follow inflation and come before initViews, because initViews
        // dereferences every bound field.
        ButterKnife.bind(this);
        initViews();
    }

    public final void initViews() {
        //初始化keypointAdapter
        keypointAdapter = new Level1KeypointAdapter();
        //viewpage2是一个滑动容器，通过下面这句话能将 fragment或者view放入到一个页面容器，也就是容器中
        viewPager2.setAdapter(keypointAdapter);
        viewPager2.setUserInputEnabled(false);//本页面无需处理滑动，需手动关闭滑动功能
        //这段代码的用处，为自适应高度，即容器高度随当前页面内容的高度变化而变化
        viewPager2.addOnLayoutChangeListener((v, l, t, r, b, oldL, oldT, oldR, oldB)
                -> ViewPager2Utils.adjustHeight(keypointAdapter.getItemView(viewPager2.getCurrentItem()), viewPager2)
        );

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            @SensorsDataInstrumented
            public void onTabSelected(TabLayout.Tab tab) {
                // The selected flag is true here and false in onTabUnselected, so the label
                // styling follows the selection.
                if (tab.getCustomView() instanceof Level1TabView) {
                    ((Level1TabView) tab.getCustomView()).updateTab(keypointAdapter.getItemName(tab.getPosition()), true);
                }
                if (!CollectionUtils.isEmpty(keypoints)) {
                    // With 5 keypoints, position 0 hides the left shadow, position 4 hides the
                    // right shadow, and positions 1 to 3 show both shadows.
                    shadowLeft.setVisibility(tab.getPosition() == 0 ? GONE : VISIBLE);
                    shadowRight.setVisibility(tab.getPosition() == keypoints.size() - 1 ? GONE : VISIBLE);
                }

                // Sends a yixue.practice.subject event that carries the selected keypoint's name.
                // It is skipped when the list is empty or the entry is null.
                if (!CollectionUtils.isEmpty(keypoints) && keypoints.get(tab.getPosition()) != null) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("subject", keypoints.get(tab.getPosition()).getName());
                    Statistics.getInstance().onEvent(tab.getCustomView(), "yixue.practice.subject", params);
                }
                // Reports the selection to the Sensors Data auto-track helper, with this listener
                // as the source.
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() instanceof Level1TabView) {
                    ((Level1TabView) tab.getCustomView()).updateTab(keypointAdapter.getItemName(tab.getPosition()), false);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        //TabMediator包装了tabLayout与viewPager2的绑定，这样点击tab viewpager2也会切换
        tabMediator = new TabLayoutMediator(tabLayout, viewPager2, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                // The mediator calls this for every position when it attaches and again when the
                // adapter's data changes. Each call makes a fresh tab view in the unselected
                // state, using whatever name the adapter holds at that moment.
                Level1TabView tabView = new Level1TabView(getContext());
                tabView.updateTab(keypointAdapter.getItemName(position), false);
                tab.setCustomView(tabView);
            }
        });
        // This must come after viewPager2.setAdapter, because the mediator throws if the pager has
        // no adapter.
        tabMediator.attach();//完成tabLayout与viewPager2的绑定
    }

    /**
     * Only keypoints is kept on the card. All other arguments go straight to the adapter, which in
     * turn drives the tabs through the mediator.
     */
    public void bindData(FbFragment fragment, String tiCourse, List<Level1Keypoint> keypoints, boolean supportRecite,
                         List<Integer> questionCountLimits, BriefExerciseInfo briefExerciseInfo
    ) {
        this.keypoints = keypoints;
        //将传入的数据交给Level1KeypointAdapter，每个一级知识点对应一个tab
        keypointAdapter.setData(fragment, keypoints, tiCourse, supportRecite, questionCountLimits, briefExerciseInfo);
    }
}
