/*
 * Route injection runs first. Then either the layout id path (setContentView, ButterKnife and
 * Injector) or the reflective view-binding path runs, and activity results are forwarded to the
 * ActivityResultHelper. A subclass either returns a layout id from getLayoutId or leaves it 0 and
 * declares an @ViewBinding field.
 */
package com.vallenix.android.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.viewbinding.ViewBinding;

import java.lang.reflect.Field;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import unnamed.ReflectUtils;
import unnamed.Router;

/**
 * An activity with its layout: route parameters are filled into its fields, then the layout is set
 * and its views bound (or, with no layout id, its @ViewBinding inflated and set), before the
 * subclass's own onCreate code runs.
 */
public class BaseActivity extends FbActivity {

    private Unbinder unbinder;
    private final ActivityResultHelper activityResultHelper = new ActivityResultHelper();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the layout is set, so route parameters are in the fields before views are
        // bound and before the subclass's onCreate code runs.
        Router.getInstance().inject(this);
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
            // The Unbinder is kept so onDestroy can release the views; on the view-binding path it
            // stays null.
            unbinder = ButterKnife.bind(this);
            Injector.inject(this, this);
        } else {
            bindViewBinding();
        }
    }

    private void bindViewBinding() {
        // Walks the fields of the whole class hierarchy. Each annotated field's type needs a
        // static inflate(LayoutInflater) and a getRoot(). With several annotated fields, each
        // setContentView replaces the last one, so the last one processed is what shows.
        for (Field field : ReflectUtils.getAllFields(getClass())) {
            if (field.getAnnotation(ViewBinding.class) == null) {
                continue;
            }
            try {
                Object binding = field.getType().getMethod("inflate", LayoutInflater.class).invoke(null, getLayoutInflater());
                setContentView((View) field.getType().getMethod("getRoot").invoke(binding));
                field.setAccessible(true);
                field.set(this, binding);
            } catch (ReflectiveOperationException e) {
                // Reflection failures are rethrown unchecked, so a missing method crashes
                // onCreate.
                throw new RuntimeException(e);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on; codes the helper did not issue are ignored there.
        activityResultHelper.onActivityResult(requestCode, resultCode);
    }

    public ActivityResultHelper getActivityResultHelper() {
        return activityResultHelper;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Returning 0 selects the view-binding path in onCreate.
     */
    public int getLayoutId() {
        return 0;
    }

    public String getPageId() {
        return "";
    }
}
