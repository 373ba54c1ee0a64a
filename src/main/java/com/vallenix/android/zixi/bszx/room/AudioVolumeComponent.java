/*
 * Samples the speech level of one user in a live room and feeds it to an AudioVolumeView. The
 * constructor builds a VolumeMonitor from a level supplier and a view callback, then registers
 * itself with the owner's lifecycle so the monitor stops on destroy. Sampling only begins when
 * startMonitor is called with the stored uid.
 */
package com.vallenix.android.zixi.bszx.room;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.vallenix.android.module.video.data.RoomInfo;
import com.vallenix.android.module.video.data.Speaker;
import com.vallenix.android.module.video.engine.BaseEngine;
import com.vallenix.android.module.video.engine.Live;
import com.vallenix.android.module.video.view.AudioVolumeView;

import unnamed.UserManager;

/**
 * 音量监测组件
 */
public class AudioVolumeComponent implements LifecycleObserver {
    public AudioVolumeView volumeView;
    public long uid;
    public AudioVolumeView.VolumeMonitor volumeTask;

    public AudioVolumeComponent(LifecycleOwner owner, AudioVolumeView volumeView, Live live, long uid) {
        this.volumeView = volumeView;
        this.uid = uid;
        this.volumeTask = new AudioVolumeView.VolumeMonitor(id -> AudioVolumeComponent.getVolumeLevel(live, id),
                level -> volumeView.setVolume(level));
        owner.getLifecycle().addObserver(this);
    }

    /**
     * The current user reads the input level, the teacher reads output channel 20, and other
     * speakers read their mic id's output; an unknown uid gives 0. The result is scaled by
     * SPEECH_LEVEL_MAX, so a level at half the maximum gives 0.5.
     */
    public static float getVolumeLevel(Live live, long id) {
        int speechLevel;
        if (UserManager.getInstance().isCurrentUser(id)) {
            speechLevel = live.getSpeechInputLevel();
        } else {
            RoomInfo room = live.getRoomInfo();
            // The uid is narrowed to int for the room lookups.
            if (room.isTeacher((int) id)) {
                speechLevel = live.getSpeechOutputLevel(20);
            } else {
                Speaker speaker = room.getSpeakerByUid((int) id);
                speechLevel = speaker != null ? live.getSpeechOutputLevel(speaker.getMicId()) : 0;
            }
        }
        return speechLevel * 1.0f / BaseEngine.SPEECH_LEVEL_MAX;
    }

    public void startMonitor() {
        volumeTask.start(uid);
    }

    public void stopMonitor() {
        if (volumeTask != null) {
            volumeTask.stop();
        }
    }

    /**
     * Tied to the owner's ON_DESTROY, so sampling ends with the screen.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        stopMonitor();
    }
}
