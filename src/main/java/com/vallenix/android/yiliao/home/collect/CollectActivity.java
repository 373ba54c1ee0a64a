/*
 * Shows the collect pages for the course given by the route's tiCourse path value, with a TabBar
 * linked to a ViewPager. onCreate runs the base setup first and then setupViewPager.
 * setupViewPager reads tabBar, viewPager and tiCourse, so those fields must already be filled when
 * it runs.
 */
package com.vallenix.android.yiliao.home.collect;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.vallenix.android.app.ui.titlebar.TabBar;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.yixue.R;

import unnamed.CollectPagerAdapter;

@Route("/yiliao/{tiCourse}/collect") //路由作用，通过route可进入activity页面，tiCourse为传入参数
public class CollectActivity extends BaseActivity {
    public CollectPagerAdapter pagerAdapter;
    @PathVariable //路由传入参数时，用于接受的注解
    public String tiCourse;
    @BindView(R.id.tab_bar) //bindView为butterknife功能，直接生成对应id的控件实例
    public TabBar tabBar;
    @BindView(R.id.view_pager)
    public ViewPager viewPager;

    /**
     * Builds a new adapter on each call, passing it the child fragment manager and the course
     * value. It links the TabBar only after the adapter is set, so the tabs can read the pages.
     */
    public final void setupViewPager() {
        pagerAdapter = new CollectPagerAdapter(getSupportFragmentManager(), tiCourse);
        viewPager.setAdapter(pagerAdapter);
        // 将TabBar与viewPager绑定，点击tab即切换到对应页面
        tabBar.setViewPager(viewPager);
    }

    @Override // onCreate在进入activity页面时调用
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupViewPager();
    }

    @Override
    public int getLayoutId() {
        // This layout must contain the tab_bar and view_pager ids, because the binding class
        // requires both.
        return R.layout.yiliao_collect_activity;
    }
}
