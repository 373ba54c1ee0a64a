/*
 * Keeps one app-wide time of the last click, shared by every caller.
 */
package unnamed;

import android.os.SystemClock;

/**
 * Tells a click that follows the last one within half a second, to be ignored.
 */
public class ClickGuard {

    /**
     * Starts 1000 ms in the past, so the first click is never ignored.
     */
    private static long lastClickTime = -1000;

    public static boolean shouldIgnore() {
        long now = SystemClock.elapsedRealtime();
        // Every call records its time, even an ignored one. For example, with taps at 0, 300 and
        // 700 ms, the tap at 300 is ignored, and so is the tap at 700, being only 400 after the
        // one at 300.
        boolean ignore = now - lastClickTime < 500;
        lastClickTime = now;
        return ignore;
    }
}
