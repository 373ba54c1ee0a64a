/*
 * The player reports the keynote size; through Callback it asks the screen to show or hide
 * controls or reports a failed class entry.
 */
package com.vallenix.android.module.video.refact.webrtc.common;

import android.graphics.PointF;

/**
 * Plays a live class: the size of its keynote, and what it asks of its screen.
 */
public interface PlayerPresenter {

    PointF getKeynoteSize();

    interface Callback {
        void onEnterClassFailed();

        void showControls();

        void hideControls();
    }
}
