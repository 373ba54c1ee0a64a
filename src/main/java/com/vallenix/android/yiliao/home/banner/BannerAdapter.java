/*
 * Feeds image URLs to a ViewPager2 as an endless carousel. When there are items, it reports
 * Integer.MAX_VALUE pages and maps each page to a real image by position modulo the list size.
 * BannerView calls setData, then jumps to getStartPosition, so the user can swipe a long way in
 * either direction. BannerDotsIndicator uses getRealCount to size and highlight its dots. Clicks
 * reach the listener with the real list index.
 */
package com.vallenix.android.yiliao.home.banner;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.yixue.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import unnamed.CollectionUtils;
import com.bumptech.glide.Glide;

public class BannerAdapter extends RecyclerView.Adapter<BannerAdapter.BannerViewHolder> {

    public List<String> items;

    public OnBannerClickListener clickListener;

    @Override
    public int getItemCount() {
        if (!CollectionUtils.isEmpty(items)) {
            // This is a near-endless page count, not the real item count, so swiping never reaches
            // an end. A null or empty list shows nothing.
            return Integer.MAX_VALUE;
        }
        return 0;
    }

    public int getRealCount() {
        if (!CollectionUtils.isEmpty(items)) {
            return items.size();
        }
        return 0;
    }

    public int getStartPosition() {
        if (getRealCount() == 0) {
            return 0;
        }
        // Starts halfway and steps up to a multiple of the real count, so the start page shows
        // items[0]. For 4 items, 1073741823 % 4 is 3, so one step gives 1073741824. For 3 items
        // the midpoint is already divisible and is returned as is.
        int index = Integer.MAX_VALUE / 2;
        while (index % getRealCount() != 0) {
            index++;
        }
        return index;
    }

    @Override
    public void onBindViewHolder(@NonNull BannerViewHolder holder, int position) {
        // Only called while getItemCount is non-zero, so items is non-empty here. With 4 items,
        // page 1073741825 maps to index 1.
        int index = position % items.size();
        String item = items.get(index);
        holder.loadImage(item);
        holder.itemView.setOnClickListener(v -> {
            if (clickListener != null) {
                // Reports the real list index, not the adapter position.
                clickListener.onBannerClick(holder.itemView, item, index);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @NonNull
    @Override
    public BannerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BannerViewHolder(parent);
    }

    public static class BannerViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image)
        public ImageView imageView;

        public BannerViewHolder(@NonNull ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.yiliao_tiku_home_banner_item, parent, false));
            ButterKnife.bind(this, itemView);
        }

        public void loadImage(@NonNull String url) {
            // Glide refuses a destroyed Activity, so loading is skipped once the host Activity is
            // gone.
            if (itemView.getContext() instanceof Activity) {
                if (((Activity) itemView.getContext()).isDestroyed()) {
                    return;
                }
            }

            Glide.with(imageView.getContext())
                    .load(url)
                    .into(imageView);
        }
    }

    public interface OnBannerClickListener {

        void onBannerClick(View bannerItemView, String url, int position);

    }

    public void setData(List<String> items, OnBannerClickListener listener) {
        // Keeps the caller's list object itself. notifyDataSetChanged also makes
        // BannerDotsIndicator rebuild its dots.
        this.items = items;
        this.clickListener = listener;
        notifyDataSetChanged();
    }
}
