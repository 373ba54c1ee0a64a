/*
 * Calls initViews right after FbFragment's onViewCreated has run. A subclass overrides initViews
 * to set up its view and can rely on the base work being done. The default does nothing.
 */
package com.vallenix.android.ke.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.vallenix.android.common.fragment.FbFragment;

/**
 * Base of the course fragments: once the view is made and bound, initViews sets it up.
 */
public class BaseFragment extends FbFragment {

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    public void initViews() {
    }
}
