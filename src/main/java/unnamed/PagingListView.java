/*
 * Finds the RecyclerView with id list_view in a content view and gives it a vertical linear
 * layout, ready for PagingListController to set an adapter.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The list of a paged page, found in its content view under list_view.
 */
public class PagingListView {

    /**
     * Package-private so the controller can set the adapter on it.
     */
    final RecyclerView recyclerView;

    public PagingListView(View contentView) {
        recyclerView = contentView.findViewById(R.id.list_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(contentView.getContext()));
    }
}
