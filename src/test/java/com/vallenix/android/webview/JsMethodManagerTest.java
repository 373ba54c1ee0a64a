/*
 * Covers JsMethodManager's static registry and how a JsMethod binds to its WebView. `Share` is a
 * minimal JsMethod that names itself "share". The first test registers it twice, expects a single
 * entry, and then expects `unregisterJsMethod` to empty the list. The second test builds a `Share`
 * on a WebView of a started activity. It checks that the WebView's shadow holds it as the
 * JavaScript interface "share" and that its `activity` field is that activity.
 */
package com.vallenix.android.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class JsMethodManagerTest {

    public static class Share extends JsMethodManager.JsMethod {
        public Share(WebView webView) {
            super(webView);
        }

        @Override
        public String getJsClassName() {
            return "share";
        }
    }

    @Test
    public void registersOnceAndUnregisters() {
        JsMethodManager.registerJsMethod(Share.class);
        JsMethodManager.registerJsMethod(Share.class);
        // `jsMethodClassList` is static and shared across tests. Duplicate registration is
        // ignored, and the unregister leaves the list empty for later tests.
        assertEquals(1, JsMethodManager.jsMethodClassList.size());
        JsMethodManager.unregisterJsMethod(Share.class);
        assertTrue(JsMethodManager.jsMethodClassList.isEmpty());
    }

    @Test
    public void jsMethodAddsItselfToItsWebViewUnderItsName() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebView webView = new WebView(activity);
        Share share = new Share(webView);
        assertSame(share, Shadows.shadowOf(webView).getJavascriptInterface("share"));
        assertSame(activity, share.activity);
    }
}
