/*
 * Measures a ViewPager2 page off-screen and sets the pager's height to match.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Fits a ViewPager2's height to its current page.
 */
public class ViewPager2Utils {

    public static void adjustHeight(View page, ViewPager2 pager) {
        if (page == null) {
            return;
        }
        // The width is fixed to the pager's current width and the height is left unbounded, so the
        // measured height is the page's full content height. A pager that is not laid out yet has
        // width 0.
        page.measure(View.MeasureSpec.makeMeasureSpec(pager.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int height = page.getMeasuredHeight();
        ViewGroup.LayoutParams params = pager.getLayoutParams();
        // A measured 0 is ignored, and so is a height already in place. Unchanged heights cause no
        // extra layout pass.
        if (height > 0 && params.height != height) {
            params.height = height;
            // The new params are applied on a later main-thread turn, outside the callback that
            // asked for the adjustment.
            pager.post(() -> pager.setLayoutParams(params));
        }
    }
}
