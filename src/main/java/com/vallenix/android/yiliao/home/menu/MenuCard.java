/*
 * Shows menu items as horizontally paged cards of four, with a row of dots marking the current
 * page. init inflates the layout, binds the pager and indicator, and attaches the indicator only
 * after the pager has its adapter. setMenuItems then drops entries whose type has no icon in
 * MenuPage.menuIconsByType, counts the pages, and hides the dots when there is a single page. Each
 * page holder slices out its four items and hands them to a MenuPage, which lays them out.
 */
package com.vallenix.android.yiliao.home.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.module.home.api.MenuListApi.MenuInfo;
import com.vallenix.android.yixue.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.CollectionUtils;

public class MenuCard extends FbLinearLayout {
    @BindView(R.id.view_pager)
    public ViewPager2 viewPager2;
    @BindView(R.id.indicator)
    public MenuCardDotsIndicator dotsIndicator;
    public MenuCardAdapter adapter;


    public MenuCard(Context context) {
        super(context);
    }

    public MenuCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MenuCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * init must have run first, because adapter is created there. Dot visibility is read after
     * setItems so it reflects the filtered count: for example, 5 recognized items give 2 pages, so
     * the dots are visible.
     */
    public void setMenuItems(List<MenuInfo.MenuItem> items) {
        adapter.setItems(items);
        dotsIndicator.setVisibility(adapter.getItemCount() > 1 ? VISIBLE : GONE);
    }

    @Override
    public void init(Context context, LayoutInflater inflater, AttributeSet attributeSet) {
        super.init(context, inflater, attributeSet);
        inflater.inflate(R.layout.yiliao_tiku_home_menu_card, this);
        ButterKnife.bind(this);

        adapter = new MenuCardAdapter();
        viewPager2.setAdapter(adapter);
        // The adapter has to be set before this call; otherwise the indicator logs an error,
        // returns false and registers no listeners.
        dotsIndicator.attachToViewPager(viewPager2);
    }

    public static class MenuCardAdapter extends RecyclerView.Adapter<ViewHolder> {

        public List<MenuInfo.MenuItem> items;

        /**
         * Returns the page count, rounded up: 9 items give 9 % 4 = 1, so 9 / 4 + 1 = 3 pages,
         * while 8 items give exactly 2.
         */
        @Override
        public int getItemCount() {
            if(CollectionUtils.isEmpty(items)) {
                return 0;
            }
            // 总页数
            return items.size() % 4 == 0 ? items.size() / 4 : (items.size() / 4 + 1);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // The last page may be short: with 9 items, position 2 starts at index 8 and stops at
            // size 9, so it copies one item.
            List<MenuInfo.MenuItem> subItems = new ArrayList<>();
            // 每页4个item
            for (int i = position * 4; i < position * 4 + 4 && i < items.size(); i++) {
                subItems.add(items.get(i));
            }
            holder.bind(subItems);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(parent);
        }

        public void setItems(List<MenuInfo.MenuItem> items) {
            // 过滤未识别的类型
            for (Iterator<MenuInfo.MenuItem> iterator = items.iterator(); iterator.hasNext(); ) {
                MenuInfo.MenuItem item = iterator.next();
                if(!MenuPage.menuIconsByType.containsKey(item.type)) {
                    iterator.remove();
                }
            }
            this.items = items;
            notifyDataSetChanged();
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.menu_page)
        public MenuPage menuPage;


        public ViewHolder(@NonNull ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.yiliao_tiku_home_menu_card_item, parent, false));
            ButterKnife.bind(this, itemView);
        }

        public void bind(List<MenuInfo.MenuItem> items) {
            menuPage.setMenuItems(items);
        }
    }
}
