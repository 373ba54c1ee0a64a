/*
 * Sends the user home by running the app runtime's target-exam check.
 */
package unnamed;

import android.app.Activity;

import com.vallenix.android.common.activity.FbActivity;

/**
 * Goes home through the app's target-exam check.
 */
public class HomeNavigator {

    public static void toHome(Activity activity) {
        // The activity must be an FbActivity or the cast fails.
        AppRuntime.getInstance().checkTargetExam((FbActivity) activity);
    }
}
