/*
 * Builds no view and keeps none of its constructor's arguments, so the mock-interview card never
 * appears.
 */
package com.vallenix.android.question.common.render;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.vallenix.android.common.activity.FbActivity;

import unnamed.BaseRender;

/**
 * The mock-interview (模拟面试) card of a question. The mock-interview module is not part of this
 * app, so the card stays out of the page.
 */
public class MnmsRender extends BaseRender {

    public MnmsRender(FbActivity activity, Fragment fragment, String biz, String prefix, int type, long exerciseId) {
    }

    @Override
    public View createView() {
        // A null view means no card here; SectionRender, for one, also returns null when its body
        // yields no view.
        return null;
    }
}
