/*
 * Base screen for a per-course-set download list: it lays out the list, an edit bar with
 * select-all and delete buttons, and a footer showing used and free space. Subclasses supply the
 * data through the abstract hooks, and this class turns their item count, selection count and
 * total size into what is visible. Each resume runs loadData and then refreshView, so subclasses
 * must keep getItemCount and getTotalSize in step with what loadData fills. The course-set prefix
 * comes from the fragment arguments, which newArguments builds, and subclasses use it to scope
 * their queries.
 */
package com.vallenix.android.ke.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;

import com.vallenix.android.common.ui.loadmore.ListViewWithLoadMore;

import unnamed.EmptyViewHelper;
import unnamed.R;
import unnamed.SizeUtils;
import unnamed.StorageConfig;

public abstract class BaseDownloadFragment extends BaseFragment {
    @BindView(R.id.main_container)
    protected ViewGroup mainContainer;
    @BindView(R.id.download_container)
    protected ViewGroup downloadContainer;
    @BindView(R.id.list_view)
    protected ListViewWithLoadMore listView;
    @BindView(R.id.edit_delete_bar)
    protected ViewGroup editBar;
    @BindView(R.id.space_container)
    protected ViewGroup spaceContainer;
    @BindView(R.id.space_view)
    protected TextView spaceView;
    @BindView(R.id.edit_delete_select)
    protected TextView editSelectView;
    @BindView(R.id.edit_delete_btn)
    protected TextView editDeleteView;

    /**
     * Kept up to date by subclasses as items are toggled. refreshEditButtons compares it with
     * getItemCount to decide the label of the select button.
     */
    protected int selectedCount;
    protected boolean isEditing;
    /**
     * Set once in onCreate and empty when the argument is absent, so subclasses see a non-null
     * value from then on.
     */
    protected String courseSetPrefix;

    public BaseDownloadFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must be non-null here, so the fragment has to be created with a bundle such
        // as the one from newArguments.
        this.courseSetPrefix = this.getArguments().getString("courseSetPrefix", "");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Data is loaded before the views are refreshed, so the empty state, edit labels and space
        // footer all reflect the fresh data.
        this.loadData();
        this.refreshView();
    }

    @Override
    public void initViews() {
        super.initViews();
        // These listeners forward the click position or the button press to the abstract hooks, so
        // subclasses never deal with the view objects.
        this.listView.setOnItemClickListener(this::onItemClick);
        this.editSelectView.setOnClickListener(this::onEditSelectClick);
        this.editDeleteView.setOnClickListener(this::onEditDeleteClick);
    }

    private void onItemClick(AdapterView parent, View view, int position, long id) {
        this.onItemClick(position);
    }

    private void onEditSelectClick(View view) {
        this.selectAll();
    }

    private void onEditDeleteClick(View view) {
        this.deleteSelected();
    }

    protected abstract void onItemClick(int position);

    public abstract int getItemCount();

    protected abstract void loadData();

    protected abstract long getTotalSize();

    protected abstract String getSpaceFormat();

    protected abstract String getEmptyText();

    protected abstract void selectAll();

    protected abstract void deleteSelected();

    /**
     * Builds the bundle that onCreate reads, under the same "courseSetPrefix" key.
     */
    public static Bundle newArguments(String courseSetPrefix) {
        Bundle args = new Bundle();
        args.putString("courseSetPrefix", courseSetPrefix);
        return args;
    }

    protected void refreshView() {
        // With no items, the list area and the edit bar are hidden and the empty view is shown
        // with the subclass text.
        if (this.getItemCount() == 0) {
            this.downloadContainer.setVisibility(View.GONE);
            this.editBar.setVisibility(View.GONE);
            EmptyViewHelper.showEmpty(this.mainContainer, this.getEmptyText());
        } else {
            this.downloadContainer.setVisibility(View.VISIBLE);
        }

        // The space footer and the edit bar never show together; isEditing decides which one is
        // visible, and the edit bar stays hidden with no items.
        this.spaceContainer.setVisibility(this.isEditing ? View.GONE : View.VISIBLE);
        this.editBar.setVisibility(this.isEditing && this.getItemCount() != 0 ? View.VISIBLE : View.GONE);
        this.refreshEditButtons();
        this.refreshSpaceView();
    }

    protected void refreshEditButtons() {
        // With nothing selected the button shows a plain delete label, and otherwise a label that
        // includes the count, for example 3 when three items are selected.
        if (this.selectedCount == 0) {
            this.editDeleteView.setText(this.getString(R.string.delete));
        } else {
            this.editDeleteView.setText(this.getString(R.string.delete_num,
                    this.selectedCount));
        }

        // When everything is selected, for example 4 of 4, the button offers to clear the
        // selection. This also happens when the list is empty, because 0 equals 0.
        if (this.selectedCount == this.getItemCount()) {
            this.editSelectView.setText(R.string.select_none);
        } else {
            this.editSelectView.setText(R.string.select_all);
        }

    }

    public boolean isEditing() {
        return this.isEditing;
    }

    protected void refreshSpaceView() {
        // The subclass format receives two values in order: the formatted total size of this list
        // and the formatted free space under the download root.
        this.spaceView.setText(String.format(this.getSpaceFormat(),
                SizeUtils.formatSize(this.getTotalSize()),
                SizeUtils.formatSize(SizeUtils.getAvailableSize(StorageConfig.getInstance().getDownloadRoot()))));
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_download, container, false);
    }
}
