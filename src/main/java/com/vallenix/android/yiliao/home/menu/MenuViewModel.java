package com.vallenix.android.yiliao.home.menu;

import com.vallenix.android.home.ti.menu.MenuInfo;
import com.vallenix.android.retrofit.data.TiRsp;
import com.vallenix.android.retrofit.observer.ApiObserverNew;

import unnamed.BaseViewModel;
import unnamed.IoScheduler;
import unnamed.MainThreadScheduler;
import unnamed.MenuApi;
import unnamed.ObservableValue;

public class MenuViewModel extends BaseViewModel {

    public ObservableValue<MenuInfo> menuData = new ObservableValue<>();

    public ObservableValue<MenuInfo> getMenuData() {
        return menuData;
    }

    /**
     * The request runs on the io scheduler and results arrive on the main thread, so setValue runs
     * there. Each call starts a separate request.
     */
    public void loadMenu(String enterId) {
        MenuApi.getInstance().getMenuInfo(enterId)
                .subscribeOn(IoScheduler.io())
                .observeOn(MainThreadScheduler.mainThread())
                .subscribe(new ApiObserverNew<TiRsp<MenuInfo>>() {
                    @Override
                    public void onSuccess(TiRsp<MenuInfo> tiRsp) {
                        menuData.setValue(tiRsp.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Failure publishes null, so observers of menuData must handle a null
                        // MenuInfo.
                        menuData.setValue(null);
                    }
                });
    }
}
