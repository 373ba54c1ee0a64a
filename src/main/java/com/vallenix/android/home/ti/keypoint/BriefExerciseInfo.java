/*
 * Holds the id of an exercise and the id of a keypoint, each read through its own getter.
 */
package com.vallenix.android.home.ti.keypoint;

import com.vallenix.android.common.data.BaseData;

/**
 * The user's last unfinished exercise and the keypoint it practises (0: none).
 */
public class BriefExerciseInfo extends BaseData {

    public long exerciseId;
    public int keypointId;

    public long getExerciseId() {
        return exerciseId;
    }

    public int getKeypointId() {
        return keypointId;
    }
}
