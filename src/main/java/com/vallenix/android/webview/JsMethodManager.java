/*
 * Keeps a static list of JsMethod subclasses with no duplicates, plus the base class that exposes
 * one object to a WebView's JavaScript. Building a JsMethod stores the WebView and the Activity
 * found from its context, then adds the object as a JavaScript interface under the name from
 * getJsClassName.
 */
package com.vallenix.android.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

import com.blankj.utilcode.util.ActivityUtils;

public class JsMethodManager {
    public static List<Class<? extends JsMethod>> jsMethodClassList = new ArrayList<>();

    /**
     * Adding a class that is already listed leaves the list unchanged.
     */
    public static void registerJsMethod(Class<? extends JsMethod> clazz) {
        if (!jsMethodClassList.contains(clazz)) {
            jsMethodClassList.add(clazz);
        }
    }

    public static void unregisterJsMethod(Class<? extends JsMethod> clazz) {
        jsMethodClassList.remove(clazz);
    }

    public static abstract class JsMethod {
        public WebView webView;
        public Activity activity;

        public abstract String getJsClassName();

        /**
         * getJsClassName runs here, before a subclass's own field initializers, so it must not
         * depend on subclass fields.
         */
        @SuppressLint("JavascriptInterface")
        public JsMethod(WebView webView) {
            this.webView = webView;
            this.activity = ActivityUtils.getActivityByContext(webView.getContext());
            webView.addJavascriptInterface(this, getJsClassName());
        }

    }
}
