/*
 * Aspect-ratio fitting for image sizes.
 */
package com.vallenix.android.common.util;

import android.graphics.Point;

public class ImageUtils {

    /**
     * The largest size of the content's aspect ratio that fits in the box.
     */
    public static Point scaleToFit(Point box, Point content) {
        if (content.x <= 0 || content.y <= 0) {
            return new Point(box);
        }
        // Cross-multiplied in long to avoid int overflow: box 100x100 and content 200x100 give
        // 10000 <= 20000, so width binds and the result is 100x50.
        if ((long) box.x * content.y <= (long) box.y * content.x) {
            return new Point(box.x, (int) ((long) box.x * content.y / content.x));
        }
        return new Point((int) ((long) box.y * content.x / content.y), box.y);
    }
}
