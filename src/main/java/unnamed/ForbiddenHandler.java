/*
 * Shows a toast saying the account cannot use this feature for now.
 */
package unnamed;

import com.vallenix.android.common.activity.FbActivity;

/**
 * Tells the user that the server refused the account (status 402).
 */
public class ForbiddenHandler {

    public static void handle(FbActivity activity) {
        ToastHelper.show("您的账号暂时无法使用该功能");
    }
}
