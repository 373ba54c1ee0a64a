/*
 * Creates a full-size FrameLayout for the video's floating controls and adds it to the parent. It
 * toggles the layer's visibility and lays it out again when the orientation changes.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The controls floating over the class video; they stay over the whole container in either
 * orientation.
 */
public class FloatControlPresenter implements OrientationAware {

    private final View controls;

    public FloatControlPresenter(ViewGroup container, ViewGroup parent) {
        // Uses the container's context; the container itself is not kept.
        controls = new FrameLayout(container.getContext());
        parent.addView(controls, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void show() {
        controls.setVisibility(View.VISIBLE);
    }

    public void hide() {
        // GONE rather than INVISIBLE, so the layer takes no space and gets no touches.
        controls.setVisibility(View.GONE);
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // Requesting layout lets the MATCH_PARENT layer take the parent's new size after rotation.
        controls.requestLayout();
    }
}
