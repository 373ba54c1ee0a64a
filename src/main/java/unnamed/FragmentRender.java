/*
 * Wraps another render and builds its view only while the given fragment is added, so no view is
 * made for a detached fragment.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * A render whose content loads with the fragment: it is made only while the fragment is added.
 */
public class FragmentRender extends BaseRender {

    private final Fragment fragment;
    private final ViewRender render;

    public FragmentRender(Context context, Fragment fragment, ViewRender render) {
        this.fragment = fragment;
        this.render = render;
    }

    @Override
    public View createView() {
        // Callers get null instead of a view while the fragment is not added, and must handle it.
        return fragment.isAdded() ? render.createView() : null;
    }
}
