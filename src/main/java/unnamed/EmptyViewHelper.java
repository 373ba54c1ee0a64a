/*
 * Puts a centred TextView that fills the container into a ViewGroup, and on later calls finds the
 * same view and only updates its text.
 */
package unnamed;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Shows a text in a container that has nothing to list, once: a second call changes the text.
 */
public class EmptyViewHelper {

    public static void showEmpty(ViewGroup container, CharSequence text) {
        // The class object itself is the tag. findViewWithTag searches the container and all its
        // descendants.
        TextView emptyView = container.findViewWithTag(EmptyViewHelper.class);
        if (emptyView == null) {
            emptyView = new TextView(container.getContext());
            emptyView.setTag(EmptyViewHelper.class);
            emptyView.setGravity(Gravity.CENTER);
            // Added last, so it is drawn above children that were added earlier.
            container.addView(emptyView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        emptyView.setText(text);
    }
}
