/*
 * A singleton for session actions. forceLogout and promptRelogin sign out through AppRuntime and
 * route to the login page. The tourist methods keep a per-install tourist id and token in shared
 * preferences. A user counts as a tourist only when not logged in and a tourist token is stored.
 */
package unnamed;

import android.content.SharedPreferences;

import com.vallenix.android.app.ui.dialog.AlertDialog;
import com.vallenix.android.common.activity.FbActivity;

import java.util.UUID;

/**
 * The login session: ending it when the server asks, and the tourist identity used before
 * signing in.
 */
public class AccountSession {

    private static final AccountSession instance = new AccountSession();

    public static AccountSession getInstance() {
        return instance;
    }

    /**
     * Signs out and opens the login page, with the reason when asked to tell it.
     */
    public static void forceLogout(FbActivity activity, boolean showMessage) {
        AppRuntime.getInstance().logout();
        // The message parameter is added only when showMessage is true; the login page receives it
        // through the route request.
        RouteRequest.Builder builder = new RouteRequest.Builder().path("/login/router");
        if (showMessage) {
            builder.param("message", "您的账号已在其他设备登录，请重新登录");
        }
        // Sign-out runs before routing, so the login page opens with the session already cleared.
        Router.getInstance().open(activity, builder.build());
    }

    /**
     * Asks the user to sign in again; either answer signs out first.
     */
    public static void promptRelogin(FbActivity activity) {
        new AlertDialog.Builder(activity).dialogManager(activity.getDialogManager())
                .message("登录已过期，请重新登录").positiveButton("重新登录").negativeButton("取消")
                .listener(new AlertDialog.Listener() {
                    @Override
                    public void onPositiveClick() {
                        AppRuntime.getInstance().logout();
                        // Both buttons sign out; only the positive one opens the login page.
                        Router.getInstance().open(activity, "/login/router");
                    }

                    @Override
                    public void onNegativeClick() {
                        AppRuntime.getInstance().logout();
                    }
                }).create().show();
    }

    public String getTouristId() {
        SharedPreferences preferences = PreferenceManager.getInstance().getPreferences();
        String touristId = preferences.getString("tourist_id", null);
        // The id is created on the first call and saved with apply, so later calls return the same
        // id until the preference is cleared.
        if (touristId == null) {
            touristId = UUID.randomUUID().toString();
            preferences.edit().putString("tourist_id", touristId).apply();
        }
        return touristId;
    }

    public String getTouristToken() {
        // Null until setTouristToken stores a token.
        return PreferenceManager.getInstance().getPreferences().getString("tourist_token", null);
    }

    public void setTouristToken(String token) {
        // apply writes to disk asynchronously, but later reads of the preferences see the new
        // value at once.
        PreferenceManager.getInstance().getPreferences().edit().putString("tourist_token", token).apply();
    }

    /**
     * A tourist browses with a tourist token and no signed-in account.
     */
    public boolean isTourist() {
        return !UserManager.getInstance().isLogin() && getTouristToken() != null;
    }
}
