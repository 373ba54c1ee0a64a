package com.vallenix.android.module.video.refact.mp4;

import com.vallenix.android.base.activity.BaseActivity;

/**
 * The recorded-video player screen.
 */
public class Mp4Activity extends BaseActivity {
}
