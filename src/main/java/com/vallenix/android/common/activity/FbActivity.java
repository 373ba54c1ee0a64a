/*
 * Every activity built on this registers itself on the activity stack and gets a dialog manager in
 * onCreate, and both are released in onDestroy. Touches are reported to ActionTracker before
 * normal dispatch.
 */
package com.vallenix.android.common.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;

import androidx.appcompat.app.AppCompatActivity;

import com.vallenix.android.app.ui.dialog.DialogManager;

import unnamed.ActionTracker;
import unnamed.ActivityStack;
import unnamed.AppRuntime;

/**
 * Base of the app's activities: the dialog manager, the activity stack, the last user action, and
 * the login that a screen requires unless it says otherwise.
 */
public class FbActivity extends AppCompatActivity {

    protected DialogManager dialogManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created and pushed before the login check, so an activity finished right away still has
        // a dialog manager and a stack entry for onDestroy to release.
        dialogManager = new DialogManager(this);
        ActivityStack.getInstance().push(this);
        initStatusBar();
        if (requireLogin() && !AppRuntime.getInstance().isLoggedIn()) {
            // Hands off to the login flow and closes this screen; subclasses return false from
            // requireLogin to stay open without login.
            AppRuntime.getInstance().onLoginRequired(this);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        dialogManager.dismiss(this, null);
        ActivityStack.getInstance().remove(this);
        super.onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        ActionTracker.getInstance().onAction();
        return super.dispatchTouchEvent(ev);
    }

    protected void initStatusBar() {
        getWindow().setStatusBarColor(getStatusBarColor());
    }

    public int getStatusBarColor() {
        return Color.WHITE;
    }

    public boolean requireLogin() {
        return true;
    }

    public DialogManager getDialogManager() {
        return dialogManager;
    }

    public Activity getActivity() {
        return this;
    }
}
