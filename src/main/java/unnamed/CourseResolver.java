/*
 * Stores one int for each course set and quiz pair, under a key built from both ids; for example,
 * course set 3 with quiz 5 uses "course_id_3_5".
 */
package unnamed;

/**
 * The course last loaded for a course set and quiz, kept in the preferences; 0 when none was.
 */
public class CourseResolver {

    private static final CourseResolver instance = new CourseResolver();

    public static CourseResolver getInstance() {
        return instance;
    }

    public int getCourseId(int courseSetId, int quizId) {
        return PreferenceManager.getInstance().getPreferences().getInt(key(courseSetId, quizId), 0);
    }

    public void setCourseId(int courseSetId, int quizId, int courseId) {
        // apply writes to disk in the background, while the new value is readable from the same
        // preferences at once.
        PreferenceManager.getInstance().getPreferences().edit().putInt(key(courseSetId, quizId), courseId).apply();
    }

    private static String key(int courseSetId, int quizId) {
        return "course_id_" + courseSetId + "_" + quizId;
    }
}
