/*
 * Rewrites image URLs for sharing.
 */
package com.vallenix.android.module.share.utils;

/**
 * Share helpers.
 */
public class ShareUtils {

    /**
     * With compress, asks the image server for the compressed copy that chat apps accept.
     */
    public static String processImageUrl(String url, boolean compress) {
        if (url == null || !compress) {
            return url;
        }
        // Appends the flag with the right separator: "a.png" becomes "a.png?compress=1", and
        // "a.png?w=1" becomes "a.png?w=1&compress=1".
        return url + (url.contains("?") ? "&" : "?") + "compress=1";
    }
}
