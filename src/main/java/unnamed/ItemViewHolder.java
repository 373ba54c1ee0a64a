/*
 * Inflates the item layout without attaching it, so RecyclerView can attach it while the parent's
 * layout params still apply. Subclasses override bindItem, which bind calls.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A view holder that inflates the given layout into its parent and shows one item.
 */
public abstract class ItemViewHolder<T> extends RecyclerView.ViewHolder {

    public ItemViewHolder(ViewGroup parent, int layoutId) {
        super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    public void bind(T item) {
        bindItem(item);
    }

    /**
     * Does nothing unless overridden.
     */
    protected void bindItem(T item) {
    }
}
