/*
 * Formats a point as "(x, y)" for logs, and a null point as "null".
 */
package unnamed;

import android.graphics.PointF;

public class DebugFormat {

    public static String format(PointF point) {
        return point == null ? "null" : "(" + point.x + ", " + point.y + ")";
    }
}
