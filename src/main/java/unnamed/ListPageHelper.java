/*
 * Wires a refresh container, a view model and a LoadMoreAdapter together; initView must run before
 * attach, since attach uses the container it finds.
 */
package unnamed;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Joins a paged list to its view: each page goes to the adapter, the first page is asked for on
 * attach, and a pull on the page's refresh container starts again from the first page.
 */
public class ListPageHelper<T, K, VH extends RecyclerView.ViewHolder> {

    private PtrFrameLayout ptrFrameLayout;

    public void initView(View root) {
        ptrFrameLayout = root.findViewById(PullRefreshR.id.pull_refresh_container);
    }

    public void attach(LifecycleOwner owner, DailyReportListViewModel viewModel, LoadMoreAdapter adapter) {
        ptrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                viewModel.refresh();
            }
        });
        // Every list update ends the pull animation and replaces the adapter's items together with
        // the view model's hasMore, which lets the adapter ask for further pages.
        viewModel.getList().observe(owner, list -> {
            ptrFrameLayout.refreshComplete();
            adapter.setItems(list, viewModel.hasMore());
        });
        // Loads only when the list has no value yet, so attaching again to a view model that
        // survived recreation keeps its pages.
        if (viewModel.getList().getValue() == null) {
            viewModel.loadNext();
        }
    }
}
