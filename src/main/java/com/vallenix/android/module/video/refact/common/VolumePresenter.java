/*
 * Reads the music stream's volume from AudioManager and shows it on the view's level bar.
 */
package com.vallenix.android.module.video.refact.common;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;

import unnamed.VolumeView;

/**
 * The music-stream volume of the class screen.
 */
public class VolumePresenter {

    private final AudioManager audioManager;
    private final VolumeView view;

    public VolumePresenter(Activity activity, VolumeView view) {
        this.audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        this.view = view;
        // The maximum is set before the progress, so the current volume is not clamped to the
        // bar's old maximum.
        view.level.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        view.level.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
    }
}
