/*
 * Static view and layout-params helpers. It also inherits ViewFinder's lookups for the bindings
 * that name this class.
 */
package unnamed;

import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.BarUtils;

/**
 * Small view helpers, and ButterKnife's view lookups for the bindings that name this class.
 */
public class ViewUtils extends ViewFinder {

    public static boolean isLandscape(int orientation) {
        // Compares with the Configuration constant, so ORIENTATION_UNDEFINED counts as not
        // landscape.
        return orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isVisible(View view) {
        // Both INVISIBLE and GONE count as not visible. Ancestors are not checked.
        return view.getVisibility() == View.VISIBLE;
    }

    public static void addView(ViewGroup parent, View child) {
        parent.addView(child);
    }

    public static void setSize(View view, int width, int height) {
        // Needs layout params already set, such as by being added to a parent, or getLayoutParams
        // returns null. Values are pixels or MATCH_PARENT and WRAP_CONTENT.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        params.height = height;
        // Setting the params again requests a new layout. Changing the fields alone would not.
        view.setLayoutParams(params);
    }

    public static void setMargins(View view, int left, int top, int right, int bottom) {
        // The cast needs margin-capable params from the parent, or ClassCastException is thrown.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.setMargins(left, top, right, bottom);
        view.setLayoutParams(params);
    }

    public static void setHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
        view.setLayoutParams(params);
    }

    /**
     * Moves the view below the status bar of a full-screen window.
     */
    public static void fitStatusBar(View view) {
        // BarUtils adds the status-bar height to the view's top margin, so calling it twice adds
        // the height twice unless BarUtils guards against that.
        BarUtils.addMarginTopEqualStatusBarHeight(view);
    }
}
