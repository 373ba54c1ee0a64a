/*
 * Formats the course and the item's type into a path and hands it to the Router singleton. Both
 * values are inserted unchecked, so a null type gives the segment null.
 */
package com.vallenix.android.home.ti.menu;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.module.home.api.MenuListApi.MenuInfo;

import unnamed.Router;

/**
 * Opens the screen of a menu entry: its type names the page of the course, as in
 * /yiliao/{tiCourse}/collect.
 */
public class MenuRouter {

    public void route(FbActivity activity, MenuInfo.MenuItem item, String tiCourse) {
        Router.getInstance().open(activity, String.format("/yiliao/%s/%s", tiCourse, item.type));
    }
}
