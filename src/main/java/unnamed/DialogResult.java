/*
 * Wraps a received broadcast intent and checks whether it came from a given dialog class shown on
 * a given activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

/**
 * The "DIALOG_BUTTON_CLICKED" broadcast of a dialog: which dialog, on which screen.
 */
public class DialogResult {

    public static final String EXTRA_DIALOG = "dialog.class";
    public static final String EXTRA_ACTIVITY = "dialog.activity";

    private final Intent intent;

    public DialogResult(Intent intent) {
        this.intent = intent;
    }

    public boolean matches(Activity activity, Class<?> dialogClass) {
        // Both the class name and the activity's hashCode must match. When the activity extra is
        // missing it reads 0.
        return dialogClass.getName().equals(intent.getStringExtra(EXTRA_DIALOG))
                && intent.getIntExtra(EXTRA_ACTIVITY, 0) == activity.hashCode();
    }
}
