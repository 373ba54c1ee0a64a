/*
 * Base activity for the jingpinban screens; its getActivity returns the activity itself as a
 * FragmentActivity.
 */
package com.vallenix.android.module.jingpinban.utils;

import androidx.fragment.app.FragmentActivity;

import com.vallenix.android.base.activity.BaseActivity;

/**
 * Base of the lecture screens.
 */
public class BaseActivityResultActivity extends BaseActivity {

    @Override
    public FragmentActivity getActivity() {
        return this;
    }
}
