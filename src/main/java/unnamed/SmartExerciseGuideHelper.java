/*
 * Shared instance that writes the guide's preference flag.
 */
package unnamed;

/**
 * Whether the essay exercise shows its guide to the ways of answering; "do not remind" turns it
 * off for good.
 */
public class SmartExerciseGuideHelper {

    private static final SmartExerciseGuideHelper instance = new SmartExerciseGuideHelper();

    public static SmartExerciseGuideHelper getInstance() {
        return instance;
    }

    public void disableGuide() {
        // Stores false under essay_smart_exercise_guide. apply writes asynchronously, and nothing
        // here sets the flag back to true.
        PreferenceManager.getInstance().getPreferences().edit().putBoolean("essay_smart_exercise_guide", false).apply();
    }
}
