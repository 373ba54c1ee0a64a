/*
 * Feeds handout download rows to a ListView. It keeps the list it is given, and removeItem changes
 * that same list. Each row view keeps a DownloadMaterialItemView in its tag and rebinds it with
 * the current editing flag.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.vallenix.android.ke.ui.adapter.DownloadMaterialItemView;
import com.vallenix.android.yixue.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the handout list; it keeps the list it is given, so removing a row removes it there.
 */
public class DownloadMaterialAdapter extends BaseAdapter {

    private final Activity activity;
    private List<DownloadMaterialItemView.Item> items = new ArrayList<>();
    private boolean editing;

    public DownloadMaterialAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setItems(List<DownloadMaterialItemView.Item> items) {
        // The list is shared, not copied, so it must be modifiable for removeItem to work.
        this.items = items;
    }

    public List<DownloadMaterialItemView.Item> getItems() {
        return items;
    }

    public void setEditing(boolean editing) {
        this.editing = editing;
    }

    /**
     * The same as getCount, under a name for callers that want the number of items.
     */
    public int getDataCount() {
        return items.size();
    }

    public void removeItem(int position) {
        // Changes the caller's list and does not notify. The position must be within range, and
        // the caller calls notifyDataSetChanged.
        items.remove(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public DownloadMaterialItemView.Item getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so after a removal the ids of later rows move down by
        // one.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // New rows are inflated only when no view is offered for reuse.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.download_item, parent, false);
            convertView.setTag(new DownloadMaterialItemView(convertView));
        }
        ((DownloadMaterialItemView) convertView.getTag()).bind(getItem(position), editing);
        return convertView;
    }
}
