/*
 * Lists the downloaded handout files of one course set, newest first, and lets the user open them
 * or delete selected ones. loadData reads all material files from the course set's storage, sorts
 * them by record time and builds one item per file, with the title taken from the Episode JSON in
 * the record's extra field. The adapter's list is the source of truth for the item count. Deletion
 * removes rows from the adapter by index and then deletes each file's parent directory from disk.
 * Selection state follows the same rules as the base class: selectedCount against the item count.
 */
package com.vallenix.android.ke.fragment;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.Utils;

import com.vallenix.android.business.ke.data.Episode;
import com.vallenix.android.ke.ui.adapter.DownloadMaterialItemView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.DownloadMaterialAdapter;
import unnamed.JsonMapper;
import unnamed.MaterialFile;
import unnamed.MaterialLoader;
import unnamed.MaterialStorage;
import unnamed.MaterialViewer;
import unnamed.R;
import unnamed.Statistics;

public class DownloadMaterialListFragment extends BaseDownloadFragment {
    private DownloadMaterialAdapter materialAdapter;
    private CopyOnWriteArrayList<DownloadMaterialItemView.Item> materialItems;

    public DownloadMaterialListFragment() {
    }

    @Override
    public void initViews() {
        super.initViews();
        this.materialAdapter = new DownloadMaterialAdapter(this.getActivity());
        // The adapter starts with an empty list, so the first base refreshView sees zero items
        // until loadData runs in onResume.
        this.materialAdapter.setItems(new ArrayList());
        this.listView.setAdapter(materialAdapter);
        this.listView.disableLoadMore();
    }

    @Override
    protected void refreshView() {
        super.refreshView();
        this.materialAdapter.notifyDataSetChanged();
    }

    @Override
    protected void selectAll() {
        // Select-all toggles. If fewer than all items are selected, all become selected, for
        // example 3 of 7 becomes 7 of 7. If all are selected, all are cleared.
        boolean isSelect = this.selectedCount != this.materialItems.size();
        if (isSelect) {
            Statistics.getInstance().logEvent(this.getActivity(), "fb_handouts_download_check_all");
        } else {
            Statistics.getInstance().logEvent(this.getActivity(), "fb_handouts_download_uncheck_all");
        }

        this.selectedCount = isSelect ? this.materialItems.size() : 0;
        Iterator iterator = this.materialItems.iterator();

        while (iterator.hasNext()) {
            DownloadMaterialItemView.Item item = (DownloadMaterialItemView.Item) iterator.next();
            item.setSelected(isSelect);
        }

        this.refreshView();
    }

    public void toggleEditMode() {
        this.setEditMode(!this.isEditing);
    }

    /**
     * When the mode was on before the call, every adapter item is unselected and the count reset,
     * whatever the new mode is.
     */
    public void setEditMode(boolean editMode) {
        if (this.isEditing) {
            Iterator iterator = this.materialAdapter.getItems().iterator();

            while (iterator.hasNext()) {
                DownloadMaterialItemView.Item item = (DownloadMaterialItemView.Item) iterator.next();
                item.setSelected(false);
            }
            this.selectedCount = 0;
        }

        this.isEditing = editMode;
        this.materialAdapter.setEditing(this.isEditing);
        this.refreshView();
    }

    @Override
    protected void loadData() {
        MaterialLoader loader = new MaterialLoader(MaterialStorage.forCourseSet(this.courseSetPrefix));
        List<MaterialFile> materials = loader.loadAll();
        // Sorting happens before the items are built, so the adapter order is newest first. Equal
        // times keep the loader's order because the sort is stable.
        Collections.sort(materials, (o1, o2) -> compareByTime(o1, o2));
        // A new list replaces the old one on each load, so items built earlier and their selection
        // flags are dropped.
        this.materialItems = new CopyOnWriteArrayList();
        Iterator iterator = materials.iterator();

        while (iterator.hasNext()) {
            MaterialFile material = (MaterialFile) iterator.next();
            // Each record's extra field must hold Episode JSON with a title, because the mapped
            // result is dereferenced directly.
            Episode episode = (Episode) JsonMapper.getInstance().fromJson(material.record.extra, Episode.class);
            DownloadMaterialItemView.Item item = new DownloadMaterialItemView.Item();
            item.material = material;
            item.setTitle(episode.getTitle());
            this.materialItems.add(item);
        }

        this.materialAdapter.setItems(this.materialItems);
        this.materialAdapter.notifyDataSetChanged();
        LocalBroadcastManager.getInstance(Utils.getApp()).sendBroadcast(new Intent("action.download.load.end"));
    }

    // Newest first.
    private static int compareByTime(MaterialFile o1, MaterialFile o2) {
        return Long.compare(o2.record.time, o1.record.time);
    }

    @Override
    protected long getTotalSize() {
        long result = 0L;

        DownloadMaterialItemView.Item item;
        // Sums the sizes reported by the items. This reads materialItems, which is only set once
        // loadData has run.
        for (Iterator iterator = this.materialItems.iterator(); iterator.hasNext(); result += item.getSize()) {
            item = (DownloadMaterialItemView.Item) iterator.next();
        }

        return result;
    }

    @Override
    protected String getEmptyText() {
        return this.getString(R.string.material_none);
    }

    @Override
    protected String getSpaceFormat() {
        return "讲义缓存占用空间%s/剩余空间%s";
    }

    @Override
    protected void onItemClick(int position) {
        DownloadMaterialItemView.Item item = (DownloadMaterialItemView.Item) this.materialAdapter.getItem(position);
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
            Statistics.getInstance().logEvent(this.getActivity(), "fb_handouts_download_browse_assess");
            // Opens the file by its path and passes the error text that the viewer receives for a
            // file it cannot open.
            MaterialViewer.open(this.getActivity(), item.material.path, this.getString(R.string.material_file_error));
        }

    }

    @Override
    protected void deleteSelected() {
        ArrayList beans = new ArrayList();

        // Walking from the last index down keeps removals from shifting rows that have not been
        // checked yet. For example, with rows 1 and 3 selected out of 0 to 3, row 3 is removed
        // first and row 1 is still at index 1.
        for (int i = this.materialAdapter.getDataCount() - 1; i >= 0; --i) {
            if (this.materialAdapter.getItem(i).isSelected()) {
                DownloadMaterialItemView.Item item = (DownloadMaterialItemView.Item) this.materialAdapter.getItem(i);
                this.materialAdapter.removeItem(i);
                beans.add(item.material);
            }
        }

        HashMap paramMap = new HashMap();
        paramMap.put("count", beans.size() + "");
        Statistics.getInstance().logEventWithParams(this.getActivity(), "fb_handouts_download_delete", paramMap);
        Iterator iterator = beans.iterator();

        while (iterator.hasNext()) {
            MaterialFile material = (MaterialFile) iterator.next();
            // The whole parent directory of each file is deleted, not just the file itself.
            FileUtils.delete((new File(material.path)).getParentFile());
        }

        this.refreshView();
    }

    @Override
    public boolean isEditing() {
        return this.isEditing;
    }

    @Override
    public int getItemCount() {
        return this.materialAdapter.getDataCount();
    }
}
