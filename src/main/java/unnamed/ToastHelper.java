/*
 * Static toast helpers, mostly short, shown on the application context from AppRuntime.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts on the app's context.
 */
public class ToastHelper {

    public static void show(String message) {
        // The application context lets this run without an activity, such as after one has closed.
        Toast.makeText(AppRuntime.getInstance().getContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Uses the caller's context, which is needed where the toast should carry that activity's
     * theme or locale.
     */
    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void show(int resId) {
        // The resource is resolved here and the text shown through show(String).
        show(AppRuntime.getInstance().getContext().getString(resId));
    }

    public static void showLong(int resId) {
        Toast.makeText(AppRuntime.getInstance().getContext(), resId, Toast.LENGTH_LONG).show();
    }
}
