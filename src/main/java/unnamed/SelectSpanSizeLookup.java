/*
 * Tells a GridLayoutManager how many columns each row spans, based on the adapter's view type.
 */
package unnamed;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * In the pickers' six-column grid a header takes the whole row, an item a third of it.
 */
public class SelectSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    private final SelectAdapter adapter;

    public SelectSpanSizeLookup(SelectAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getSpanSize(int position) {
        // Assumes a span count of 6: an item takes 2, so three fit on a line, and a header takes
        // 6, so it gets a line of its own.
        return adapter.getItemViewType(position) == SelectAdapter.TYPE_ITEM ? 2 : 6;
    }
}
