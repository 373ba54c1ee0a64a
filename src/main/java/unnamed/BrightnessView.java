/*
 * Creates a horizontal ProgressBar, hidden with GONE, and adds it to the container at
 * construction. level is a public field, and setPresenter only stores the presenter.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.vallenix.android.module.video.refact.common.BrightnessPresenter;

/**
 * The brightness level shown over the class video while it changes.
 */
public class BrightnessView {

    public final ProgressBar level;
    private BrightnessPresenter presenter;

    public BrightnessView(ViewGroup container) {
        level = new ProgressBar(container.getContext(), null, android.R.attr.progressBarStyleHorizontal);
        level.setVisibility(View.GONE);
        container.addView(level);
    }

    public void setPresenter(BrightnessPresenter presenter) {
        this.presenter = presenter;
    }
}
