/*
 * Writes the stored brightness back into the activity window's attributes each time the window
 * regains focus.
 */
package com.vallenix.android.module.video.refact.common;

import android.app.Activity;
import android.view.WindowManager;

import unnamed.BrightnessView;

/**
 * Keeps the class screen's own brightness, set again whenever the window gets focus back.
 */
public class BrightnessPresenter {

    private final Activity activity;
    private final BrightnessView view;
    /**
     * Starts as BRIGHTNESS_OVERRIDE_NONE, which lets the window follow the system brightness.
     */
    private float brightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;

    public BrightnessPresenter(Activity activity, BrightnessView view) {
        this.activity = activity;
        this.view = view;
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            // The attributes are read, changed and set back, because a change to the params takes
            // effect only through setAttributes.
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.screenBrightness = brightness;
            activity.getWindow().setAttributes(params);
        }
    }
}
