/*
 * Creates a new item view holder for the given RecyclerView parent.
 */
package unnamed;

import android.view.ViewGroup;

public interface ItemViewHolderFactory<T> {

    ItemViewHolder<T> createViewHolder(ViewGroup parent);
}
