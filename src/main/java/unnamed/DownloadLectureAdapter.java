/*
 * Feeds lecture download rows to a ListView. Each row view keeps a DownloadLectureItemView in its
 * tag and rebinds it for every position. The current editing flag and the action listener are
 * passed into bind, so the row can send its start and pause clicks out.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.vallenix.android.ke.ui.adapter.DownloadLectureItemView;
import com.vallenix.android.yixue.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the lecture download list; their pause and continue buttons go to the listener.
 */
public class DownloadLectureAdapter extends BaseAdapter {

    private final Activity activity;
    private final OnActionListener listener;
    /**
     * Empty until setItems is called, so getCount is 0 rather than failing.
     */
    private List<DownloadLectureItemView.Item> items = new ArrayList<>();
    private boolean editing;

    public interface OnActionListener {
        void onStartClick(long episodeId, String courseSetPrefix);

        void onPauseClick(long episodeId, String courseSetPrefix);
    }

    public DownloadLectureAdapter(Activity activity, OnActionListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void setItems(List<DownloadLectureItemView.Item> items) {
        // Keeps the caller's list itself and does not notify. The caller must call
        // notifyDataSetChanged afterwards.
        this.items = items;
    }

    public void setEditing(boolean editing) {
        // Takes effect only on rows bound after this call, so the caller must refresh the list.
        this.editing = editing;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change when rows move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A reused view already holds its item view in its tag, so layout inflation happens only
        // for new rows.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.download_item, parent, false);
            convertView.setTag(new DownloadLectureItemView(convertView));
        }
        ((DownloadLectureItemView) convertView.getTag()).bind(items.get(position), editing, listener);
        return convertView;
    }
}
