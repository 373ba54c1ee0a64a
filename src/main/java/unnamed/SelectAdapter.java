/*
 * Binds a mixed list of BaseSelect items and header objects into plain TextView rows for a
 * RecyclerView. getItemViewType tells items from headers for layout and span sizing, and
 * onBindViewHolder picks text, color and click by the object's class. setSelected changes one
 * item's flag and rebinds that row. The adapter never clears the other items, so keeping a single
 * choice is up to the caller.
 */
package unnamed;

import android.graphics.Color;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.module.yiliao.app.targetexam.list.BaseSelect;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a target-exam picker: headers (a title, or a letter range "A-G") and the items to
 * pick, the picked one in blue.
 */
public class SelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ITEM = 1;

    public interface OnSelectListener {
        void onSelect(int index, BaseSelect item);
    }

    /**
     * Kept by reference, not copied, so later changes to the list show only after a notify call.
     */
    private List<Object> items = new ArrayList<>();
    private OnSelectListener listener;

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    public void setItems(List<Object> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * The index must point at a BaseSelect; a header index throws ClassCastException.
     */
    public void setSelected(int index, boolean selected) {
        ((BaseSelect) items.get(index)).setSelected(selected);
        notifyItemChanged(index);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Anything that is not a BaseSelect, whether a String title or a Pair range, counts as a
        // header.
        return items.get(position) instanceof BaseSelect ? TYPE_ITEM : TYPE_HEADER;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        // Padding is in pixels. Items are centered and headers are start-aligned.
        view.setPadding(16, 24, 16, 24);
        view.setGravity(viewType == TYPE_ITEM ? Gravity.CENTER : Gravity.START);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TextView view = (TextView) holder.itemView;
        Object item = items.get(position);
        if (item instanceof BaseSelect) {
            BaseSelect select = (BaseSelect) item;
            view.setText(select.getName());
            // Blue #3C7CFC marks a selected item and dark #3C464F marks the rest.
            view.setTextColor(Color.parseColor(select.isSelected() ? "#3C7CFC" : "#3C464F"));
            // The listener is read at click time, so a listener set after binding still gets
            // clicks. getAdapterPosition gives the row's current position, which is NO_POSITION
            // (-1) while the row is being removed.
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onSelect(holder.getAdapterPosition(), select);
                }
            });
        } else if (item instanceof Pair) {
            // A Pair header shows its two ends joined by a hyphen, so ("A","G") shows "A-G".
            // Clearing the listener stops a recycled item row's click from firing on a header.
            view.setText(((Pair<?, ?>) item).first + "-" + ((Pair<?, ?>) item).second);
            view.setOnClickListener(null);
        } else {
            view.setText(String.valueOf(item));
            view.setOnClickListener(null);
        }
    }
}
