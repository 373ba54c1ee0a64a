/*
 * Loads banner data for a given banner type in two chained requests and publishes the result as
 * LiveData. The first request fetches the banner version. The second asks for banners for the
 * current course, the screen width and a derived height, passing that version. The work runs on
 * the IO scheduler, and the result is set on the main thread.
 */
package com.vallenix.android.yiliao.home.banner;

import com.vallenix.android.home.banner.BannerData;
import com.vallenix.android.retrofit.data.TiRsp;
import com.vallenix.android.retrofit.observer.BaseApiObserver;

import unnamed.BannerApiService;
import androidx.lifecycle.ViewModel;
import unnamed.IoScheduler;
import unnamed.MainThreadScheduler;
import unnamed.QuizManager;
import com.blankj.utilcode.util.ScreenUtils;
import androidx.lifecycle.MutableLiveData;

public class BannerViewModel extends ViewModel {

    public MutableLiveData<BannerData> bannerData = new MutableLiveData<>();

    public MutableLiveData<BannerData> getBannerData() {
        return bannerData;
    }

    public void loadBanners(String bannerType) {
        BannerApiService.getInstance()
                .getBannerVersion(bannerType)
                .flatMap(rsp -> {
                    int courseId = QuizManager.getInstance().getCourseId();
                    int width = ScreenUtils.getScreenWidth();
                    int version = rsp.getData().getBannerVersion();
                    // Height keeps a 2.38:1 aspect ratio and is truncated: a 1080 px wide screen
                    // asks for 453 px.
                    return BannerApiService.getInstance().getBanners(bannerType, courseId, width,
                            (int) ((double) width / 2.38f), version);
                })
                .subscribeOn(IoScheduler.get())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseApiObserver<TiRsp<BannerData>>() {
                    @Override
                    public void onSuccess(TiRsp<BannerData> bannerDataTiRsp) {
                        // setValue may only be called on the main thread, which is why observeOn
                        // precedes subscribe.
                        bannerData.setValue(bannerDataTiRsp.getData());
                    }
                });
    }

}
