/*
 * Wraps one root view so that several lookups and changes chain.
 */
package unnamed;

import android.view.View;

/**
 * Chained changes to the views under one root.
 */
public class ViewHelper {

    private final View root;

    public ViewHelper(View root) {
        this.root = root;
    }

    public ViewHelper setVisibility(int id, int visibility) {
        // An id missing under the root gives null, and this line then throws NullPointerException.
        root.findViewById(id).setVisibility(visibility);
        return this;
    }
}
