/*
 * Shows the lecture downloads of one course set and keeps them live while the screen is visible.
 * loadData reads the current user's rows from the database and lists those with status 1 or 0
 * first, then those with status 2, newest first within each group. A local broadcast receiver is
 * registered on resume and dropped on pause. It applies add, progress, status and delete events to
 * the in-memory items, and each change ends in refreshView. A context menu and the inherited edit
 * mode let the user start, pause, open or delete items through EpisodeDownloader. The list then
 * updates only when the matching broadcast comes back.
 */
package com.vallenix.android.ke.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.blankj.utilcode.util.Utils;
import com.vallenix.android.business.common.exception.NotLoginException;
import com.vallenix.android.business.ke.data.Episode;
import com.vallenix.android.common.exception.NoSdcardException;
import com.vallenix.android.ke.ui.adapter.DownloadLectureItemView;
import com.vallenix.android.module.video.table.DbHelper;
import com.vallenix.android.module.video.table.EpisodeDownloadBean;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.DownloadLectureAdapter;
import unnamed.DownloadStatusChecker;
import unnamed.EpisodeDownloadQuery;
import unnamed.EpisodeDownloader;
import unnamed.EpisodeLauncher;
import unnamed.EpisodeStorage;
import unnamed.UserManager;
import unnamed.R;
import unnamed.Statistics;

public class DownloadLectureListFragment extends BaseDownloadFragment {
    private RuntimeExceptionDao<EpisodeDownloadBean, Integer> dao;
    private DownloadLectureAdapter adapter;
    private CopyOnWriteArrayList<DownloadLectureItemView.Item> downloadingItems;
    private CopyOnWriteArrayList<DownloadLectureItemView.Item> finishedItems;
    private CopyOnWriteArrayList<DownloadLectureItemView.Item> allItems;
    /**
     * Set on every refreshView and read by shouldRefresh to throttle progress redraws.
     */
    private long lastRefreshTime;
    private final int refreshInterval = 500;
    /**
     * Every branch looks items up by both episode id and course-set extra. Events for items that
     * are not listed are ignored, except add, which reads the row from the database.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            long episodeId = intent.getLongExtra("key.episode.id", 0L);
            String courseSetPrefix = intent.getStringExtra("key.course.set");
            EpisodeDownloadBean bean;
            if (action.equals("action.download.add")) {
                // The new row is inserted at the top with status 3, the same status the wait event
                // sets.
                bean = EpisodeDownloadQuery.find(dao, episodeId, courseSetPrefix);
                if (bean != null) {
                    bean.setStatus(3);
                    allItems.add(0, new DownloadLectureItemView.Item(bean));
                    // Any open context menu is closed because its position-based item may no
                    // longer match the list after the insert.
                    getActivity().closeContextMenu();
                    refreshView();
                }
            } else if (action.equals("action.download.error")) {
                updateStatus(episodeId, courseSetPrefix, 0);
            } else {
                float speed;
                DownloadLectureItemView.Item item;
                if (action.equals("action.download.progress")) {
                    // Progress updates only change the item in memory. The list is redrawn at most
                    // once per refresh interval, so frequent progress events do not redraw on
                    // every message.
                    long downloadedBytes = intent.getLongExtra("key.episode.download.downloadedBytes", 0L);
                    speed = intent.getFloatExtra("key.episode.download.speed", 0.0F);
                    item = findItem(episodeId, courseSetPrefix);
                    if (item != null) {
                        item.setDownloadedBytes(downloadedBytes);
                        item.setSpeed(speed);
                        if (shouldRefresh()) {
                            refreshView();
                        }
                    }
                } else if (action.equals("action.download.success")) {
                    Statistics.getInstance().logEvent(getActivity(), "fb_episode_download_done");
                    item = findItem(episodeId, courseSetPrefix);
                    if (item != null) {
                        getActivity().closeContextMenu();
                        // The selection count is decremented before the item is replaced by a
                        // reload, because the reloaded items start unselected.
                        if (item.isSelected()) {
                            selectedCount--;
                        }

                        updateStatus(episodeId, courseSetPrefix, 2);
                        // A full reload moves the finished item from the downloading group into
                        // the finished group, which keeps the order of the two groups.
                        loadData();
                        refreshView();
                    }
                } else if (action.equals("action.download.stop")) {
                    updateStatus(episodeId, courseSetPrefix, 0);
                } else if (action.equals("action.download.wait")) {
                    updateStatus(episodeId, courseSetPrefix, 3);
                } else if (action.equals("action.download.start")) {
                    updateStatus(episodeId, courseSetPrefix, 1);
                } else if (action.equals("action.download.delete")) {
                    item = findItem(episodeId, courseSetPrefix);
                    if (item != null) {
                        if (item.isSelected()) {
                            --selectedCount;
                        }
                        // Removing the item here is what empties the list after deleteSelected,
                        // which only asks the downloader to delete.
                        allItems.remove(item);
                        refreshView();
                    }
                }
            }

        }
    };

    public DownloadLectureListFragment() {
    }

    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("action.download.add");
        filter.addAction("action.download.wait");
        filter.addAction("action.download.start");
        filter.addAction("action.download.progress");
        filter.addAction("action.download.error");
        filter.addAction("action.download.success");
        filter.addAction("action.download.stop");
        filter.addAction("action.download.delete");
        // Registered on resume and unregistered on pause. Events that arrive while paused are not
        // received, and the reload in the base onResume brings the list back in step.
        LocalBroadcastManager.getInstance(this.getActivity()).registerReceiver(this.receiver, filter);
    }

    public void onResume() {
        super.onResume();
        this.registerReceiver();
    }

    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this.getActivity()).unregisterReceiver(this.receiver);
    }

    /**
     * Sets a status from a broadcast and zeroes the speed, so a stopped or waiting item stops
     * showing a transfer rate.
     */
    private void updateStatus(long episodeId, String courseSetPrefix, int status) {
        DownloadLectureItemView.Item item = this.findItem(episodeId, courseSetPrefix);
        if (item != null) {
            item.setStatus(status);
            item.setSpeed(0.0F);
            // On a move to status 1 the meta is read again from the database. This assumes the row
            // still exists, because find's result is dereferenced without a null check.
            if (1 == item.getStatus()) {
                item.setMeta(EpisodeDownloadQuery.find(this.dao, episodeId, courseSetPrefix).getMeta());
            }

            this.refreshView();
        }
    }

    /**
     * Returns the first item whose episode id and course set both match, or null when the list is
     * missing, empty or has no match.
     */
    private DownloadLectureItemView.Item findItem(long episodeId, String courseSetPrefix) {
        if (this.allItems != null && this.allItems.size() != 0) {
            Iterator iterator = this.allItems.iterator();

            DownloadLectureItemView.Item item;
            do {
                if (!iterator.hasNext()) {
                    return null;
                }

                item = (DownloadLectureItemView.Item) iterator.next();
            } while (item.getEpisodeId() != episodeId || !item.getCourseSet().equals(courseSetPrefix));

            return item;
        } else {
            return null;
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        // The three lists are created before the adapter is bound. allItems is the list the
        // adapter shows, and loadData refills it in place.
        this.dao = DbHelper.createDao(EpisodeDownloadBean.class);
        this.allItems = new CopyOnWriteArrayList();
        this.downloadingItems = new CopyOnWriteArrayList();
        this.finishedItems = new CopyOnWriteArrayList();
        this.adapter = new DownloadLectureAdapter(this.getActivity(), new DownloadLectureAdapter.OnActionListener() {
            @Override
            public void onStartClick(long episodeId, String courseSetPrefix) {
                DownloadLectureListFragment.this.startEpisode(episodeId, courseSetPrefix);
                Statistics.getInstance().logEvent(DownloadLectureListFragment.this.getActivity(), "download_active_click_start");
            }

            @Override
            public void onPauseClick(long episodeId, String courseSetPrefix) {
                DownloadLectureListFragment.this.pauseEpisode(episodeId, courseSetPrefix);
                Statistics.getInstance().logEvent(DownloadLectureListFragment.this.getActivity(), "download_active_click_pause");
            }
        });
        this.adapter.setItems(this.allItems);
        this.listView.setAdapter(this.adapter);
        // Download records are read in full by loadData, so the load-more footer is switched off.
        this.listView.setLoading(false);
        this.listView.disableLoadMore();
        this.loadData();
        this.refreshView();
        // isEditing is checked only once, here. The menu listener stays attached after edit mode
        // changes later.
        if (!this.isEditing) {
            this.listView.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
                public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                    int position = ((AdapterView.AdapterContextMenuInfo) menuInfo).position;
                    DownloadLectureItemView.Item item = (DownloadLectureItemView.Item) DownloadLectureListFragment.this.listView.getItemAtPosition(position);
                    // Items with status 1 or 3 get a pause entry, status 0 gets start, status 2
                    // gets open, and every item gets delete. The ids 1, 3, 4 and 5 match the
                    // switch in onContextItemSelected.
                    if (1 != item.getStatus() && 3 != item.getStatus()) {
                        if (item.getStatus() == 0) {
                            menu.add(0, 3, 0, R.string.menu_item_download_start);
                        } else if (2 == item.getStatus()) {
                            menu.add(0, 1, 0, R.string.menu_item_open);
                        }
                    } else {
                        menu.add(0, 4, 0, R.string.menu_item_download_pause);
                    }

                    menu.add(0, 5, 1, R.string.menu_item_delete);
                }
            });
        }
    }

    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        // The list can shrink from a broadcast while the menu is open, so a stale position is
        // rejected before the item is read.
        if (menuInfo.position >= this.listView.getCount()) {
            return false;
        } else {
            DownloadLectureItemView.Item infoItem = (DownloadLectureItemView.Item) this.listView.getItemAtPosition(menuInfo.position);
            Long episodeId = infoItem.getEpisodeId();
            String courseSetPrefix = infoItem.getCourseSet();
            boolean ret = true;
            switch (item.getItemId()) {
                case 1:
                    Statistics.getInstance().logEvent(this.getActivity(), "offline_play");
                    Episode episodeDetailObj = this.getItemFromMenu(item).getEpisodeDetailObj();
                    // Opening uses this fragment's course-set prefix, and the business type falls
                    // back to 0 when the item has no episode detail.
                    EpisodeLauncher.openEpisode(this.getActivity(), this.courseSetPrefix, episodeDetailObj, -1, episodeDetailObj == null ? 0 : episodeDetailObj.getBizType());
                    break;
                case 3:
                    Statistics.getInstance().logEvent(this.getActivity(), "fb_offline_downloading_cancel_pause");
                    this.startEpisode(episodeId, courseSetPrefix);
                    break;
                case 4:
                    Statistics.getInstance().logEvent(this.getActivity(), "fb_offline_downloading_pause");
                    this.pauseEpisode(episodeId, courseSetPrefix);
                    break;
                case 5:
                    Statistics.getInstance().logEvent(this.getActivity(), "fb_offline_downloading_delete");
                    this.deleteEpisode(episodeId, courseSetPrefix);
                    break;
                default:
                    ret = false;
            }
            return ret;
        }
    }

    private DownloadLectureItemView.Item getItemFromMenu(MenuItem item) {
        AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        return (DownloadLectureItemView.Item) this.listView.getItemAtPosition(menuInfo.position);
    }

    @Override
    protected void loadData() {
        // One builder serves both queries below. Each query limits rows to the logged-in user and
        // this course set, ordered by ctime descending.
        QueryBuilder<EpisodeDownloadBean, Integer> builder = this.dao.queryBuilder();

        try {
            int uid = UserManager.getInstance().getLoginUserId();
            this.downloadingItems.clear();
            List<Integer> inProgressStatuses = new ArrayList<>();
            inProgressStatuses.add(1);
            inProgressStatuses.add(0);
            Iterator iterator = builder.orderBy("ctime", false).where().eq("uid", uid).and().eq(
                    "course_set", this.courseSetPrefix).and().in("status", inProgressStatuses).query().iterator();

            EpisodeDownloadBean downloadingBean;
            DownloadLectureItemView.Item item;
            while (iterator.hasNext()) {
                downloadingBean = (EpisodeDownloadBean) iterator.next();
                // Stored statuses for rows not yet finished are replaced with the status reported
                // by DownloadStatusChecker before they are shown.
                downloadingBean.setStatus(DownloadStatusChecker.getInstance().getStatus(downloadingBean));
                item = new DownloadLectureItemView.Item(downloadingBean);

                try {
                    // A missing SD card only leaves the downloaded byte count at its default. The
                    // item is still listed.
                    item.setDownloadedBytes(EpisodeStorage.getDownloadedSize(downloadingBean.getEpisodeId(),
                            downloadingBean.getEpisodeDetailObj().getReplayDataVersion(), downloadingBean.getCourseSet()));
                } catch (NoSdcardException e) {
                    e.printStackTrace();
                }

                this.downloadingItems.add(item);
            }
            finishedItems.clear();
            for (EpisodeDownloadBean bean : builder.orderBy("ctime", false).where().eq("uid", uid).and().eq
                    ("course_set", this.courseSetPrefix).and().eq("status", 2).query()) {
                item = new DownloadLectureItemView.Item(bean);
                finishedItems.add(item);
            }

            // allItems is cleared and refilled only after both queries succeed. A SQL or login
            // failure leaves the previous contents in place.
            this.allItems.clear();
            this.allItems.addAll(this.downloadingItems);
            this.allItems.addAll(this.finishedItems);
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (NotLoginException e) {
            e.printStackTrace();
        }

        // The load-end broadcast is sent whether or not the queries succeeded.
        LocalBroadcastManager.getInstance(Utils.getApp()).sendBroadcast(new Intent("action.download.load.end"));
    }

    private void deleteEpisode(long episodeId, String courseSetPrefix) {
        EpisodeDownloader.deleteDownload(episodeId, courseSetPrefix);
        // Only the first item with a matching episode id is removed, and the course set is not
        // compared. Removing during the loop works because the copy-on-write iterator walks a
        // snapshot.
        for (DownloadLectureItemView.Item item : this.allItems) {
            if (item.getEpisodeId() == episodeId) {
                this.allItems.remove(item);
                this.refreshView();
                break;
            }
        }
    }

    private void pauseEpisode(long episodeId, String courseSetPrefix) {
        EpisodeDownloader.pauseDownload(episodeId, courseSetPrefix);
        // Every item with this episode id is set to status 0 and a refresh runs for each one. The
        // real state then arrives through the receiver.
        for (DownloadLectureItemView.Item item : this.allItems) {
            if (item.getEpisodeId() == episodeId) {
                item.setStatus(0);
                this.refreshView();
            }
        }
    }

    private void startEpisode(long episodeId, String courseSetPrefix) {
        EpisodeDownloader.startDownload(episodeId, courseSetPrefix);
        for (DownloadLectureItemView.Item item : this.allItems) {
            if (item.getEpisodeId() == episodeId) {
                item.setStatus(1);
                this.refreshView();
            }
        }
    }

    public void toggleEditMode() {
        this.setEditMode(!this.isEditing);
    }

    /**
     * The selection is cleared whenever edit mode was on before the call, even if editMode is true
     * again. For example, calling setEditMode(true) while already editing with 2 items selected
     * resets the count to 0.
     */
    public void setEditMode(boolean editMode) {
        if (this.isEditing) {
            Iterator iterator = this.allItems.iterator();

            while (iterator.hasNext()) {
                DownloadLectureItemView.Item item = (DownloadLectureItemView.Item) iterator.next();
                item.setSelected(false);
            }
            this.selectedCount = 0;
        }

        this.isEditing = editMode;
        this.adapter.setEditing(this.isEditing);
        this.refreshView();
    }

    @Override
    protected void refreshView() {
        super.refreshView();
        this.lastRefreshTime = System.currentTimeMillis();
        // The same list is set on the adapter each time, so the adapter always shows allItems,
        // including in-place changes made by loadData.
        this.adapter.setItems(this.allItems);
        this.adapter.notifyDataSetChanged();
    }

    // Limits progress-driven list refreshes to one every 500 ms.
    private boolean shouldRefresh() {
        return System.currentTimeMillis() - this.lastRefreshTime > this.refreshInterval;
    }

    @Override
    public int getItemCount() {
        return this.allItems != null ? this.allItems.size() : 0;
    }

    @Override
    protected void onItemClick(int position) {
        // In edit mode a click toggles the item's selection and keeps selectedCount equal to the
        // number of selected items. Otherwise it plays the episode.
        DownloadLectureItemView.Item item = (DownloadLectureItemView.Item) this.adapter.getItem(position);
        if (this.isEditing) {
            if (item.isSelected()) {
                --this.selectedCount;
                item.setSelected(false);
            } else {
                ++this.selectedCount;
                item.setSelected(true);
            }

            this.refreshView();
        } else {
            Episode episode = item.getEpisodeDetailObj();
            EpisodeLauncher.playEpisode(this.getActivity(), this.courseSetPrefix, episode, -1, episode == null ? 0 : episode.getBizType(), true);
            Statistics.getInstance().logEvent(this.getActivity(), "fb_offline_play");
        }

    }

    @Override
    protected void selectAll() {
        Statistics.getInstance().logEvent(this.getActivity(), "fb_offline_downloading_edit_all");
        // The click acts as a toggle. With 2 of 5 items selected, all 5 become selected and the
        // count becomes 5. With 5 of 5 selected, all are cleared and the count becomes 0.
        boolean isSelect = this.selectedCount != this.allItems.size();
        this.selectedCount = isSelect ? this.allItems.size() : 0;
        Iterator iterator = this.allItems.iterator();

        while (iterator.hasNext()) {
            DownloadLectureItemView.Item item = (DownloadLectureItemView.Item) iterator.next();
            item.setSelected(isSelect);
        }

        this.refreshView();
    }

    @Override
    protected void deleteSelected() {
        Statistics.getInstance().logEvent(this.getActivity(), "fb_offline_downloading_edit_all_delete");
        // Only the downloader is asked to delete here. Items leave the list when the delete
        // broadcasts reach the receiver, and selectedCount is decremented there for each selected
        // item.
        Iterator iterator = this.allItems.iterator();

        while (iterator.hasNext()) {
            DownloadLectureItemView.Item item = (DownloadLectureItemView.Item) iterator.next();
            if (item.isSelected()) {
                EpisodeDownloader.deleteDownload(item.getEpisodeId(), item.getCourseSet());
            }
        }

    }

    @Override
    protected long getTotalSize() {
        long result = 0L;

        DownloadLectureItemView.Item item;
        // Finished items (status 2) count their full size and others count the bytes downloaded so
        // far. For media types 1 and 2 the meta size is used when meta exists, and otherwise the
        // offline size. For example, one finished item of 100 MB plus a partial one at 30 MB gives
        // 130 MB.
        for (Iterator iterator = this.allItems.iterator(); iterator.hasNext(); result += item.getStatus() == 2 ? (item.getEpisodeDetailObj().getMediaType() != 1 && item.getEpisodeDetailObj().getMediaType() != 2 ? item.getEpisodeDetailObj().getOfflineSizeBytes() : (item.getMediaEpisodeMetaObj() != null ? item.getMediaEpisodeMetaObj().getSize() : item.getEpisodeDetailObj().getOfflineSizeBytes())) : item.getDownloadedBytes()) {
            item = (DownloadLectureItemView.Item) iterator.next();
        }

        return result;
    }

    @Override
    protected String getEmptyText() {
        return this.getString(R.string.download_active_no_data);
    }

    @Override
    protected String getSpaceFormat() {
        // The two placeholders receive the used size and then the free space, in the order
        // refreshSpaceView passes them.
        return "离线直播课占用空间%s/剩余空间%s";
    }
}
