package unnamed;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

/**
 * PagingListController as the pages that find their list in their own view call it.
 */
public class ListPageHelper<T, K, VH extends RecyclerView.ViewHolder> extends PagingListController<T, K, VH> {

    public void initView(View root) {
        setListView(new PagingListView(root));
    }

    public void attach(Fragment fragment, PagingViewModel<T, K> viewModel, PagingListAdapter<T, VH> adapter) {
        bind(fragment, viewModel, adapter).start();
    }
}
