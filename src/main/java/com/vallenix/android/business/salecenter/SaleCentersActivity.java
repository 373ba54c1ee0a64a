/*
 * Two independent lists fill this screen: guides fetched for tiCourse and catId, which also set
 * the title, and items from an optional subclass provider. Both requests run on the io scheduler
 * and report on the main thread, so their callbacks touch views directly. Every render clears its
 * container before adding rows through one shared helper.
 */
package com.vallenix.android.business.salecenter;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.business.salecenter.data.GuideCenter;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.ApiObserver;
import com.vallenix.android.retrofit.observer.BaseRspObserver;
import com.vallenix.android.retrofit.observer.RspObserver;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.yixue.R;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;
import unnamed.ApiClient;
import unnamed.HttpSettings;
import unnamed.IoScheduler;
import unnamed.MainThreadScheduler;
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.SaleGuideProvider;

/**
 * A sale guide center: the guides on offer, each opening the pay page that renderSaleGuides is
 * given with its saleGuideId, and below them the items of createItemProvider().
 */
public class SaleCentersActivity extends BaseActivity {

    /**
     * Sent as biz_name in the guide center request.
     */
    @PathVariable
    public String tiCourse;
    /**
     * Sent as selected_guide_id in the guide center request.
     */
    @RequestParam
    public long catId;

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path
     * part of the base URL.
     */
    interface GuideCenterApi {
        @GET("/android/v3/guide_center/by_biz")
        Observable<BaseRsp<GuideCenter>> getGuideCenter(@Query("biz_name") String bizName,
                                                        @Query("selected_guide_id") long selectedGuideId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.sale_centers_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.title_bar_back).setOnClickListener(v -> finish());
        loadGuideCenter(tiCourse, catId, new BaseRspObserver<GuideCenter>(this) {
            @Override
            public void onSuccess(GuideCenter guideCenter) {
                ((TextView) findViewById(R.id.title_bar_title)).setText(guideCenter.name);
                renderSaleGuides(guideCenter.saleGuides, null);
            }
        });
        // Started without waiting for the guides, so the two lists fill in whichever order their
        // requests finish.
        SaleGuideProvider<?> provider = createItemProvider();
        if (provider != null) {
            renderItems(provider);
        }
    }

    public void loadGuideCenter(String ti, long catId, RspObserver<GuideCenter> observer) {
        // A new service is created on every call.
        ApiClient.getInstance().create(HttpSettings.getBaseUrl(), GuideCenterApi.class)
                .getGuideCenter(ti, catId)
                .subscribeOn(IoScheduler.io())
                .observeOn(MainThreadScheduler.mainThread())
                .subscribe(observer);
    }

    public void renderSaleGuides(List<GuideCenter.SaleGuide> saleGuides, String appUrl) {
        LinearLayout container = findViewById(R.id.sale_guides);
        // Cleared before the null check, so a null list leaves the section empty instead of
        // keeping old rows.
        container.removeAllViews();
        if (saleGuides == null) {
            return;
        }
        for (GuideCenter.SaleGuide guide : saleGuides) {
            // A guide titled "Basic" priced "99" shows as "Basic  ¥99" and on click routes to
            // appUrl with its id as saleGuideId.
            addRow(container, String.format("%s  ¥%s", guide.title, guide.price), v -> Router.getInstance().open(this,
                    new RouteRequest.Builder().path(appUrl).param("saleGuideId", guide.id).build()));
        }
    }

    /**
     * The default null makes onCreate skip the item list.
     */
    public SaleGuideProvider<?> createItemProvider() {
        return null;
    }

    /**
     * Typed by T so each loaded item goes back to the same provider for its name and its click.
     */
    private <T> void renderItems(SaleGuideProvider<T> provider) {
        ((TextView) findViewById(R.id.sale_items_title)).setText(provider.getTitle());
        provider.loadItems()
                .subscribeOn(IoScheduler.io())
                .observeOn(MainThreadScheduler.mainThread())
                .subscribe(new ApiObserver<List<T>>(this) {
                    @Override
                    public void onSuccess(List<T> items) {
                        LinearLayout container = findViewById(R.id.sale_items);
                        container.removeAllViews();
                        for (T item : items) {
                            addRow(container, provider.getItemName(item), v -> provider.onItemClick(SaleCentersActivity.this, item));
                        }
                    }
                });
    }

    private void addRow(LinearLayout container, String text, View.OnClickListener listener) {
        // Parent given but not attached, so the row gets the container's layout params and is
        // added below; the layout root must be a TextView.
        TextView row = (TextView) getLayoutInflater().inflate(R.layout.sale_center_row, container, false);
        row.setText(text);
        row.setOnClickListener(listener);
        container.addView(row);
    }
}
