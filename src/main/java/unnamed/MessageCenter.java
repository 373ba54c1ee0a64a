/*
 * Routes to the "/message/center" path through the Router.
 */
package unnamed;

import android.content.Context;

/**
 * Opens the message center.
 */
public class MessageCenter {

    public static void open(Context context) {
        Router.getInstance().open(context, "/message/center");
    }
}
