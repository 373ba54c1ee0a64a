/*
 * A base activity that registers itself with a ReceiverFilter in onCreate and unregisters in
 * onDestroy; courseId is filled from the launch request.
 */
package com.vallenix.android.uni.activity.base;

import android.content.Intent;
import android.os.Bundle;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.router.annotation.RequestParam;

import unnamed.ReceiverFilter;

/**
 * A screen of one course (extra "courseId"), listening while it lives to the local broadcasts
 * its createBroadcastConfig names.
 */
public class BaseCourseActivity extends BaseActivity implements ReceiverFilter.Receiver {

    @RequestParam
    protected int courseId;

    private ReceiverFilter receiverFilter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called once, after super.onCreate. The same filter instance is unregistered in
        // onDestroy, so subclasses override createBroadcastConfig to pick the broadcasts.
        receiverFilter = createBroadcastConfig();
        receiverFilter.register(this);
    }

    @Override
    public void onDestroy() {
        receiverFilter.unregister(this);
        super.onDestroy();
    }

    public int getCourseId() {
        return courseId;
    }

    public ReceiverFilter createBroadcastConfig() {
        return new ReceiverFilter();
    }

    @Override
    public void onBroadcast(Intent intent) {
    }
}
