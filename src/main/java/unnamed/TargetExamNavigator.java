/*
 * Sends the user onward after the target-exam check. The home screen is opened with a plain
 * Intent. The exam picker and the login page are opened through Router by path.
 */
package unnamed;

import android.content.Intent;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.module.home.HomeActivity;

/**
 * Where the target-exam check leads: the home screen, or the login page.
 */
public class TargetExamNavigator {

    public static void openHome(FbActivity activity) {
        Intent intent = new Intent(activity, HomeActivity.class);
        // NEW_TASK together with CLEAR_TASK finishes every activity already in the task, so home
        // becomes the only screen and back cannot return to the check.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    public static void openTargetExamSelect(FbActivity activity) {
        // Router resolves the path; nothing here checks that a page is registered under it.
        Router.getInstance().open(activity, "/yiliao/targetexam/select");
    }

    public static void openLogin(FbActivity activity) {
        Router.getInstance().open(activity, "/login/router");
    }
}
