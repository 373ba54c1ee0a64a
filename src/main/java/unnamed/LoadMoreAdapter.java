/*
 * Keeps its own copy of the items and a hasMore flag, both replaced together by setItems. Creating
 * and binding are delegated to subclasses through createItemViewHolder and bindItemViewHolder, and
 * binding the last item triggers the callback.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter that asks for the next page when its last item is shown and more remain.
 */
public abstract class LoadMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final LoadNextCallback loadNextCallback;
    private final List<Object> items = new ArrayList<>();
    private boolean hasMore;

    public LoadMoreAdapter(LoadNextCallback loadNextCallback) {
        this.loadNextCallback = loadNextCallback;
    }

    public abstract RecyclerView.ViewHolder createItemViewHolder(ViewGroup viewGroup, int viewType);

    public abstract void bindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position);

    /**
     * Copies the list, so later changes to the caller's list don't show until the next call; null
     * gives an empty adapter, and the whole list is redrawn each time.
     */
    public void setItems(List<?> list, boolean hasMore) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        this.hasMore = hasMore;
        notifyDataSetChanged();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createItemViewHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindItemViewHolder(viewHolder, position);
        // E.g. with 20 items and hasMore true, binding position 19 calls loadNext; each rebind of
        // that position calls it again.
        if (hasMore && position == items.size() - 1) {
            loadNextCallback.loadNext();
        }
    }

    public interface LoadNextCallback {
        void loadNext();
    }
}
