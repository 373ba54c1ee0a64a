/*
 * Wires a paged list screen together in a fixed order: setListView and bind supply the list,
 * fragment, model and adapter, and start needs all of them. start attaches the adapter, feeds
 * every list the model publishes into the adapter through LiveData tied to the fragment's
 * lifecycle, and asks the model for its first page.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Joins a paged view model to its adapter and list: the list shows the adapter, the adapter
 * follows the model's list while the fragment lives, and start loads the first page.
 */
public class PagingListController<T, K, VH extends RecyclerView.ViewHolder> {

    private PagingListView listView;
    private Fragment fragment;
    private PagingViewModel<T, K> viewModel;
    private PagingListAdapter<T, VH> adapter;

    /**
     * Inflated without attaching, so the caller adds the view to the container itself.
     */
    public View inflate(LayoutInflater inflater, ViewGroup container, int layoutId) {
        return inflater.inflate(layoutId, container, false);
    }

    public void setListView(PagingListView listView) {
        this.listView = listView;
    }

    public PagingListController<T, K, VH> bind(Fragment fragment, PagingViewModel<T, K> viewModel, PagingListAdapter<T, VH> adapter) {
        this.fragment = fragment;
        this.viewModel = viewModel;
        this.adapter = adapter;
        return this;
    }

    public void start() {
        listView.recyclerView.setAdapter(adapter);
        // Observing before loadMore lets the first page reach the adapter, and updates stop once
        // the fragment is destroyed.
        viewModel.getListData().observe(fragment, adapter::setItems);
        viewModel.loadMore();
    }
}
