/*
 * Puts the same bottom gap, read from a dimension resource, under every item the RecyclerView lays
 * out, including the last one.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A thin gap under each ranking row.
 */
public class DailyReportItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom edge is set, so the other sides keep whatever values the RecyclerView
        // passed in.
        outRect.bottom = view.getResources().getDimensionPixelSize(R.dimen.jpb_daily_report_item_gap);
    }
}
