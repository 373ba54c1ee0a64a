/*
 * Sale-center screen for training camps, registered on two routes with priority 1. It keeps the
 * inherited sale-center flow with three changes: it always loads the guide center for the fixed
 * key "shuati", it points the buy action at the camp pay route, and it supplies a list of camps
 * for tiCourse. Tapping a camp in that list opens the camp's home page.
 */
package com.vallenix.android.training_camp.buy;

import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.vallenix.android.business.salecenter.SaleCentersActivity;
import com.vallenix.android.business.salecenter.data.GuideCenter;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.RspObserver;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.training_camp.home.CampItem;

import java.util.List;

import io.reactivex.Observable;
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.SaleGuideProvider;
import unnamed.StatHelper;
import unnamed.TrainingCampApi;

@Route(value = {"/{tiCourse}/trainingCamp/buy", "/sale/guide/center/shuati"}, priority = 1)
public class CampSaleCenterActivity extends SaleCentersActivity {

    // Filled from the source parameter or, under its alternate name, from the from parameter.
    @RequestParam(alternate = "from")
    public String source;

    @Override
    public void loadGuideCenter(String ti, long catId, RspObserver<GuideCenter> observer) {
        // The ti argument is ignored, so every request uses "shuati" whatever course the route
        // carried.
        super.loadGuideCenter("shuati", catId, observer);
    }

    @Override
    public void renderSaleGuides(List<GuideCenter.SaleGuide> saleGuides, String appUrl) {
        // source is added to the pay URL only when it is non-empty. For example, source "push"
        // with tiCourse "kaoyan" gives /trainingCamp/pay?source=push&tiCourse=kaoyan, and an empty
        // or null source gives /trainingCamp/pay?tiCourse=kaoyan.
        if (TextUtils.isEmpty(source)) {
            super.renderSaleGuides(saleGuides, String.format("/trainingCamp/pay?tiCourse=%s", tiCourse));
        } else {
            super.renderSaleGuides(saleGuides, String.format("/trainingCamp/pay?source=%s&tiCourse=%s", source, tiCourse));
        }
    }

    @Override
    public SaleGuideProvider<CampItem> createItemProvider() {
        return new SaleGuideProvider<CampItem>() {

            @NonNull
            @Override
            public Observable<List<CampItem>> loadItems() {
                // Unwraps each response to its data list, which is what the provider shows.
                return TrainingCampApi.getInstance()
                        .getCampList(tiCourse)
                        .map(BaseRsp::getData);
            }

            @Override
            public String getItemName(CampItem item) {
                return item.getClassName();
            }

            @Override
            public String getTitle() {
                return "我的特训营";
            }

            @Override
            public void onItemClick(FbActivity activity, CampItem item) {
                StatHelper.logEvent(10013248L);

                Router router = Router.getInstance();

                // The home path uses the item's own tiku prefix rather than this screen's
                // tiCourse, and campId and source go along as parameters. CLEAR_TOP asks Android
                // to reuse a home activity already in the stack.
                RouteRequest intent = new RouteRequest.Builder()
                        .path(String.format("/%s/trainingCamp/home", item.getTikuPrefix()))
                        .param("campId", item.getCampId())
                        .param("source", source)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .build();
                router.open(CampSaleCenterActivity.this, intent);
            }
        };
    }

}
