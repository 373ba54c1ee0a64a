/*
 * Shows a list of items under an optional header view and drives paging from binding. Whenever the
 * last item is bound, the load-more callback asks for the next page, and the caller later hands
 * the full list back through setItems. Adapter positions count the header row while item indexes
 * do not, and headerCount is the offset between them, used both when binding and when reporting
 * taps. Subclasses only create and bind item holders; the header needs no binding because its
 * holder wraps the header view itself.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter with an optional header above the items. Binding the last item asks for the next
 * page; a tap on an item tells the listener its position among the items.
 */
public abstract class PagingListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Any position below headerCount() gets this type; every other position is an item.
     */
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_ITEM = 0;

    private final LoadMoreCallback loadMoreCallback;
    /**
     * Replaced as a whole by setItems, never appended to here.
     */
    private final List<T> items = new ArrayList<>();
    private View headerView;
    private OnItemClickListener onItemClickListener;

    public PagingListAdapter(LoadMoreCallback loadMoreCallback) {
        this.loadMoreCallback = loadMoreCallback;
    }

    protected abstract VH onCreateItemViewHolder(ViewGroup parent);

    protected abstract void onBindItemViewHolder(VH holder, T item);

    public void setItems(List<T> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Offset between adapter positions and item indexes, either 0 or 1.
     */
    private int headerCount() {
        return headerView == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return headerCount() + items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position < headerCount() ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return new RecyclerView.ViewHolder(headerView) { };
        }
        RecyclerView.ViewHolder holder = onCreateItemViewHolder(parent);
        // The position is read at tap time rather than captured here, because a recycled holder
        // moves between positions.
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition() - headerCount();
            // getAdapterPosition gives -1 while the holder has no position, so the check drops
            // taps that land then.
            if (onItemClickListener != null && position >= 0) {
                onItemClickListener.onItemClick(this, v, position);
            }
        });
        return holder;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }
        // Example: with a header and 3 items, position 3 binds index 2, the last one, and asks for
        // more. Rebinding that row calls the callback again each time.
        int index = position - headerCount();
        onBindItemViewHolder((VH) holder, items.get(index));
        if (index == items.size() - 1 && loadMoreCallback != null) {
            loadMoreCallback.loadMore();
        }
    }

    public interface LoadMoreCallback {
        void loadMore();
    }

    public interface OnItemClickListener {
        void onItemClick(PagingListAdapter adapter, View view, int position);
    }
}
