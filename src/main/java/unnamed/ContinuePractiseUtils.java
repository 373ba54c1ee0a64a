/*
 * True only when info is present, has a positive exercise id, and its keypoint id equals this
 * keypoint's; a null info gives false.
 */
package unnamed;

import com.vallenix.android.business.question.data.Keypoint;
import com.vallenix.android.home.ti.keypoint.BriefExerciseInfo;

/**
 * Whether the user's unfinished exercise practises this keypoint, so that it goes on there.
 */
public class ContinuePractiseUtils {

    public static boolean canContinuePractise(Keypoint keypoint, BriefExerciseInfo info) {
        return info != null && info.getExerciseId() > 0 && info.getKeypointId() == keypoint.getId();
    }
}
