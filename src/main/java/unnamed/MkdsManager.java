/*
 * Records a dismissal as a true flag under a per-source preference key, e.g. source 42 gives
 * "mkds_dialog_dismissed_42"; apply writes it asynchronously.
 */
package unnamed;

/**
 * The mock-exam contest prompts: a prompt the user closed is remembered by its source.
 */
public class MkdsManager {

    private static final MkdsManager instance = new MkdsManager();

    public static MkdsManager getInstance() {
        return instance;
    }

    public void onDialogDismissed(long sourceId) {
        PreferenceManager.getInstance().getPreferences().edit()
                .putBoolean("mkds_dialog_dismissed_" + sourceId, true).apply();
    }
}
