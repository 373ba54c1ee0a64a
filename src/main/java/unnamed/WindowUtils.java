/*
 * Static system-UI flag and status-bar colour setups for a Window. setupWindow replaces all flags,
 * while makeTransparent and setLightMode add to the current ones, so setLightMode must come after
 * setupWindow or its flag is lost.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;
import android.view.Window;

/**
 * Window set-ups of the app's screens.
 */
public class WindowUtils {

    /**
     * Lays the content out under a transparent status bar.
     */
    public static void setupWindow(Window window) {
        // Assigns the flags instead of OR-ing them, clearing any flag set earlier, such as
        // LIGHT_STATUS_BAR.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // Transparent colour lets the content laid out under the bar show through.
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * The same for a full-screen dialog's window.
     */
    public static void applyImmersive(Window window) {
        setupWindow(window);
    }

    /**
     * Lays the content out under the status bar and lets it show through.
     */
    public static void makeTransparent(Window window) {
        // OR keeps the existing flags. The status-bar colour is left as it is.
        window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    public static void setStatusBarColor(Window window, int color) {
        // Any ARGB colour. Transparent gives the same bar as setupWindow.
        window.setStatusBarColor(color);
    }

    /**
     * Dark status bar icons, for light screens.
     */
    public static void setLightMode(Window window) {
        // Added with OR, so layout flags already set stay in place.
        window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
