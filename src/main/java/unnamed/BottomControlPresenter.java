/*
 * Creates an empty LinearLayout bar, adds it to the given container at construction, and switches
 * it between VISIBLE and GONE, so a hidden bar takes no space.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * The control bar along the bottom of the class screen.
 */
public class BottomControlPresenter {

    private final View bar;

    public BottomControlPresenter(ViewGroup container) {
        bar = new LinearLayout(container.getContext());
        container.addView(bar);
    }

    public void show() {
        bar.setVisibility(View.VISIBLE);
    }

    public void hide() {
        bar.setVisibility(View.GONE);
    }
}
