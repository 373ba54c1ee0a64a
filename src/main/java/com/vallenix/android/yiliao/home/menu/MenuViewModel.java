/*
 * Fetches the menu for an entry id and publishes it through a LiveData that views observe. The
 * request runs on the IO scheduler and its results arrive on the main thread.
 */
package com.vallenix.android.yiliao.home.menu;

import com.vallenix.android.module.home.api.MenuListApi.MenuInfo;
import com.vallenix.android.retrofit.data.TiRsp;
import com.vallenix.android.retrofit.observer.ApiObserverNew;

import androidx.lifecycle.ViewModel;
import unnamed.IoScheduler;
import unnamed.MainThreadScheduler;
import com.vallenix.android.module.home.api.MenuListApi;
import androidx.lifecycle.MutableLiveData;

public class MenuViewModel extends ViewModel {

    public MutableLiveData<MenuInfo> menuData = new MutableLiveData<>();

    public MutableLiveData<MenuInfo> getMenuData() {
        return menuData;
    }

    public void loadMenu(String enterId) {
        // Results are observed on the main thread so that setValue below can be used, since
        // LiveData accepts setValue only from the main thread.
        MenuListApi.getInstance().getMenuInfo(enterId)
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
                        // Observers receive null after a failed request, so they must treat null
                        // as an error.
                        menuData.setValue(null);
                    }
                });
    }
}
