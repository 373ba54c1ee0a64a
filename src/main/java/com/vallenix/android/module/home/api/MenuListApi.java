package com.vallenix.android.module.home.api;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.retrofit.data.TiRsp;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Path;
import unnamed.ApiClient;
import unnamed.HttpSettings;

/**
 * The home menu of a course: the shortcut icons on the home card, the entries of the "more" menu
 * and the exercise settings.
 */
public interface MenuListApi {

    @GET("/android/{enterId}/menu")
    Observable<TiRsp<MenuInfo>> getMenuInfo(@Path("enterId") String enterId);

    static MenuListApi getInstance() {
        return ApiClient.getInstance().create(HttpSettings.getBaseUrl(), MenuListApi.class);
    }

    class MenuInfo extends BaseData {
        public List<MenuItem> cover;
        public List<MenuItem> more;
        public List<Integer> exerciseQuestionCountLimits;
        public boolean supportRecite;

        public boolean isSupportRecite() {
            return supportRecite;
        }

        public static class MenuItem extends BaseData {
            public String type;
            public String name;
        }
    }
}
