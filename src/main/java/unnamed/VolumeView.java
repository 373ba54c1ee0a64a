/*
 * Creates a hidden horizontal ProgressBar inside a given container and holds a VolumePresenter for
 * it.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.vallenix.android.module.video.refact.common.VolumePresenter;

/**
 * The volume level shown over the class video while it changes.
 */
public class VolumeView {

    public final ProgressBar level;
    private VolumePresenter presenter;

    public VolumeView(ViewGroup container) {
        // The style attribute makes a bar, not the default spinner.
        level = new ProgressBar(container.getContext(), null, android.R.attr.progressBarStyleHorizontal);
        // GONE takes no space in the container until shown.
        level.setVisibility(View.GONE);
        // Added as the container's last child, so it is drawn over the children already there.
        container.addView(level);
    }

    public void setPresenter(VolumePresenter presenter) {
        // Kept only. Nothing in this class calls the presenter.
        this.presenter = presenter;
    }
}
