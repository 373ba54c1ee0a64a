/*
 * Gives every picker row the same space on all four sides, whatever its type or position.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Space around each row of a target-exam picker.
 */
public class SelectItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Values are raw pixels, not dp.
        outRect.set(8, 8, 8, 8);
    }
}
