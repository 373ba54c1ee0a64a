/*
 * Reads and stores the keypoint exercise mode in the shared preferences under exercise_mode, and
 * reports the current course's id.
 */
package unnamed;

import com.vallenix.android.business.tiku.common.logic.CourseManager;

/**
 * How keypoint exercises are made: 0 to practise, 1 to recite (kept in the preferences), and the
 * course they are made in.
 */
public class ExerciseMode {

    public static int getMode() {
        // Defaults to 0, practise, until a mode is saved.
        return PreferenceManager.getInstance().getPreferences().getInt("exercise_mode", 0);
    }

    public static void setMode(int mode) {
        PreferenceManager.getInstance().getPreferences().edit().putInt("exercise_mode", mode).apply();
    }

    public static int getCourseId() {
        // Gives 0 when no course is current.
        return CourseManager.getInstance().getCurrentCourse() == null ? 0 : CourseManager.getInstance().getCurrentCourse().getId();
    }
}
