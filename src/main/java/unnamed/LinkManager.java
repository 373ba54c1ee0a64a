/*
 * Dispatches a link by its first character alone, without checking anything else about it.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens a link of the server's content: an app route ("/...") through the Router, any other url
 * in the browser.
 */
public class LinkManager {

    private static final LinkManager instance = new LinkManager();

    public static LinkManager getInstance() {
        return instance;
    }

    public void openLink(Context context, String url) {
        // Null or empty links do nothing; e.g. "/message/center" goes to the Router, while a url
        // with a scheme goes to an ACTION_VIEW intent.
        if (url == null || url.isEmpty()) {
            return;
        }
        if (url.startsWith("/")) {
            Router.getInstance().open(context, url);
        } else {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }
}
