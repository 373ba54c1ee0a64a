/*
 * Holds the four views of one lecture download row and fills them from an Item on each bind. The
 * Item wraps a stored EpisodeDownloadBean and keeps the live status, downloaded bytes, speed and
 * selection that the list updates, so a rebind shows the latest values. Clicks on the action view
 * go to the adapter's OnActionListener with the episode id and course set.
 */
package com.vallenix.android.ke.ui.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.vallenix.android.business.ke.data.Episode;
import com.vallenix.android.business.ke.data.MediaMeta;
import com.vallenix.android.module.video.table.EpisodeDownloadBean;
import com.vallenix.android.yixue.R;

import unnamed.DownloadLectureAdapter;
import unnamed.SizeUtils;

/**
 * A lecture download row: the check box in edit mode, the title, the progress, and a pause or
 * continue button while it is not done.
 */
public class DownloadLectureItemView {

    private final CheckBox selectView;
    private final TextView titleView;
    private final TextView statusView;
    private final TextView actionView;

    public DownloadLectureItemView(View view) {
        selectView = view.findViewById(R.id.download_select);
        titleView = view.findViewById(R.id.download_title);
        statusView = view.findViewById(R.id.download_status);
        actionView = view.findViewById(R.id.download_action);
    }

    public void bind(Item item, boolean editing, DownloadLectureAdapter.OnActionListener listener) {
        selectView.setVisibility(editing ? View.VISIBLE : View.GONE);
        selectView.setChecked(item.isSelected());
        Episode episode = item.getEpisodeDetailObj();
        titleView.setText(episode == null ? "" : episode.getTitle());
        MediaMeta meta = item.getMediaEpisodeMetaObj();
        // The total comes from the media meta size when there is one, otherwise from the episode's
        // offline size, and is 0 when both are missing.
        String total = SizeUtils.formatSize(meta != null ? meta.getSize() : episode == null ? 0 : episode.getOfflineSizeBytes());
        String done = SizeUtils.formatSize(item.getDownloadedBytes());
        // Indexed by status: 0 paused, 1 downloading with done/total and speed per second, 2
        // downloaded, 3 waiting. The status must be 0 to 3.
        String[] texts = {"已暂停 " + done + "/" + total, "下载中 " + done + "/" + total + " " + SizeUtils.formatSize((long) item.speed) + "/s",
                "已下载 " + total, "等待中"};
        statusView.setText(texts[item.getStatus()]);
        // No button is shown while editing or once status is 2, because a finished download has
        // nothing to pause or continue.
        actionView.setVisibility(editing || item.getStatus() == 2 ? View.GONE : View.VISIBLE);
        // Only status 0 offers continue; downloading and waiting both offer pause.
        actionView.setText(item.getStatus() == 0 ? "继续" : "暂停");
        actionView.setOnClickListener(v -> {
            // The status is read at click time, so it follows setStatus calls made after this bind
            // even if the label has not been redrawn.
            if (item.getStatus() == 0) {
                listener.onStartClick(item.getEpisodeId(), item.getCourseSet());
            } else {
                listener.onPauseClick(item.getEpisodeId(), item.getCourseSet());
            }
        });
    }

    /**
     * A download as the list shows it: its stored row, with the live status, bytes and speed.
     */
    public static class Item {
        private final EpisodeDownloadBean bean;
        private int status;
        private long downloadedBytes;
        private float speed;
        private boolean selected;

        public Item(EpisodeDownloadBean bean) {
            this.bean = bean;
            // The status starts from the stored row, while the byte count and speed stay 0 until
            // the list sets them.
            this.status = bean.getStatus();
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public long getDownloadedBytes() {
            return downloadedBytes;
        }

        public void setDownloadedBytes(long downloadedBytes) {
            this.downloadedBytes = downloadedBytes;
        }

        public void setSpeed(float speed) {
            this.speed = speed;
        }

        public void setMeta(String meta) {
            // Writes into the wrapped bean's meta field, so the change lands on the bean itself
            // rather than on this item.
            bean.meta = meta;
        }

        public long getEpisodeId() {
            return bean.getEpisodeId();
        }

        public String getCourseSet() {
            return bean.getCourseSet();
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public Episode getEpisodeDetailObj() {
            return bean.getEpisodeDetailObj();
        }

        public MediaMeta getMediaEpisodeMetaObj() {
            return bean.getMediaEpisodeMetaObj();
        }
    }
}
