/*
 * Each cell shows an icon looked up by the entry's type, plus the entry's name. The static
 * menuIconsByType map is shared state: this page's adapter and the card's pager adapter both drop
 * entries whose type is not a key, so a bound item always finds an icon. Tapping a cell records a
 * tracking event and then routes to the menu target for the current course.
 */
package com.vallenix.android.yiliao.home.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.module.home.api.MenuListApi.MenuInfo;
import com.vallenix.android.home.ti.menu.MenuRouter;
import com.vallenix.android.yiliao.home.YiliaoTikuHomeFragment;
import com.vallenix.android.yixue.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import com.blankj.utilcode.util.ActivityUtils;
import unnamed.CollectionUtils;
import unnamed.DisplayUtils;
import unnamed.EventTracker;
import unnamed.GridSpacingItemDecoration;

/**
 * 菜单卡片中的单页，以四列网格展示菜单项。
 */
public class MenuPage extends FbLinearLayout {

    @BindView(R.id.menu_list)
    public RecyclerView menuList;
    public MenuPageAdapter adapter;

    /**
     * Its keys decide which menu types appear at all, because an entry whose type is missing here
     * is removed before binding. The map is static, so every MenuPage and MenuCard reads the same
     * instance.
     */
    public static Map<String, Integer> menuIconsByType = new HashMap<String, Integer>() {{
        put("paper", R.drawable.yiliao_tiku_home_menu_icon_zhenti);
            int jamIcon = R.drawable.yiliao_tiku_home_menu_icon_jam;
            put("jam", jamIcon);
            put("instant", R.drawable.yiliao_tiku_home_menu_icon_znlx);
            put("template", R.drawable.yiliao_tiku_home_menu_icon_znzj);
            put("hszg_jam", jamIcon); // 与 jam 共用图标
        }};

        public MenuPage(Context context) {
            super(context);
        }

        public MenuPage(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public MenuPage(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        /**
         * init must have run first, because adapter is created there. The filter may shorten the
         * passed list in place.
         */
        public void setMenuItems(List<MenuInfo.MenuItem> items) {
            this.adapter.setItems(items);
        }

        @Override
        public void init(Context context, LayoutInflater inflater, AttributeSet attributeSet) {
            super.init(context, inflater, attributeSet);

            inflater.inflate(R.layout.yiliao_tiku_home_menu_page, this);
            ButterKnife.bind(this);

            adapter = new MenuPageAdapter();
            menuList.setAdapter(adapter);
            // Four columns match the four items MenuCard puts on each page.
            menuList.setLayoutManager(new GridLayoutManager(getContext(), 4));
            menuList.addItemDecoration(new GridSpacingItemDecoration(4, DisplayUtils.dpToPx(35), 0));
        }

    public static class MenuItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.icon)
        public ImageView iconView;
        @BindView(R.id.title)
        public TextView titleView;

        public MenuItemViewHolder(@NonNull ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext())
            .inflate(R.layout.yiliao_tiku_home_menu_page_item, parent, false));

            ButterKnife.bind(this, itemView);
        }

        public void bind(MenuInfo.MenuItem menuItem) {
            // get returns an Integer that is unboxed for setImageResource; it is non-null only
            // because setItems removed unknown types first.
            iconView.setImageResource(menuIconsByType.get(menuItem.type));
            titleView.setText(menuItem.name);
            // A new listener is set on every bind because recycled holders move to other items;
            // the listener captures this bind's menuItem.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                    @SensorsDataInstrumented
               public void onClick(View v) {
                   Map<String, Object> map = new HashMap<>();
                   map.put("icon", menuItem.name);
                   // The tracking event goes out before routing, with the item's name stored under
                   // the key icon.
                   EventTracker.getInstance().track(MenuItemViewHolder.this.itemView,"yixue.home.nav", map);
                    // The host activity must be an FbActivity, or this cast throws when a cell is
                    // tapped.
                    new MenuRouter().route((FbActivity) ActivityUtils.getActivityByContext(itemView.getContext()),
                            menuItem, YiliaoTikuHomeFragment.getTiCourse());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
               }
            });
        }
    }

    public static class MenuPageAdapter extends RecyclerView.Adapter<MenuItemViewHolder> {
        public List<MenuInfo.MenuItem> items;

        @Override
        public int getItemCount() {
            return CollectionUtils.isEmpty(items) ? 0 : items.size();
        }

        /**
         * Unknown types are removed through the iterator, so the caller's list itself shrinks and
         * must allow removal; for example, [paper, foo, jam] becomes [paper, jam].
         */
        public void setItems(List<MenuInfo.MenuItem> items) {
            // 过滤未识别的类型
            for (Iterator<MenuInfo.MenuItem> iterator = items.iterator(); iterator.hasNext(); ) {
                MenuInfo.MenuItem item = iterator.next();
                    if (!menuIconsByType.containsKey(item.type)) {
                        iterator.remove();
                    }
            }
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(@NonNull MenuItemViewHolder holder, int position) {
            holder.bind(items.get(position));
        }

        @NonNull
        @Override
        public MenuItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MenuItemViewHolder(parent);
        }
    }
}
