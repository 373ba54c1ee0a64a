package com.vallenix.android.base.activity;

import android.os.Bundle;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.annotation.Injector;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import unnamed.Router;

/**
 * An activity with its layout: route parameters are filled into its fields, then the layout is set
 * and its views bound, before the subclass's own onCreate code runs.
 */
public class BaseActivity extends FbActivity {

    private Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Router.getInstance().inject(this);
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
            unbinder = ButterKnife.bind(this);
            Injector.inject(this, this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    public int getLayoutId() {
        return 0;
    }

    public String getPageId() {
        return "";
    }
}
