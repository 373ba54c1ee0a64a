/*
 * Shows one page per menu entry in a RecyclerView: each entry's type picks either a keypoint-tree
 * page or a chapter-list page, and both kinds are filled from the shared fragment, keypoints,
 * chapters and exercise info that updateData sets. The adapter also records which item view was
 * last bound at each position, so callers can fetch the live view for a position, or an entry's
 * name.
 */
package com.vallenix.android.yiliao.home.exercise_card.menu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.business.question.data.Keypoint;
import com.vallenix.android.common.fragment.FbFragment;
import com.vallenix.android.home.ti.keypoint.BriefExerciseInfo;
import com.vallenix.android.module.yiliao.keypoint.home.ChapterListView;
import com.vallenix.android.module.yiliao.keypoint.home.ChaptersAll;
import com.vallenix.android.yiliao.home.exercise_card.level_1_keypoint.Level1Keypoint;
import com.vallenix.android.yiliao.home.keypoint_tree.KeypointTreeView;
import com.vallenix.android.yixue.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CollectionUtils;
import unnamed.KeypointUtils;

public class MenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public FbFragment fragment;
    public List<Level1Keypoint.Menu> menus;
    public List<Keypoint> keypoints = new ArrayList<>();
    public List<ChaptersAll.Chapter> chapters = new ArrayList<>();
    public BriefExerciseInfo exerciseInfo;
    /**
     * Maps an adapter position to the item view last bound there. A view bound to a new position
     * leaves its old one.
     */
    public Map<Integer, View> itemViews = new HashMap<>();

    @Override
    public int getItemCount() {
        // Null and empty menus both count as zero items, so the list stays empty until updateData
        // supplies entries.
        return !CollectionUtils.isEmpty(menus) ? menus.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // RecyclerView asks only for positions below getItemCount, so menus is non-null here; the
        // entry's type then reaches onCreateViewHolder.
        return menus.get(position).getType();
    }

    public String getItemName(int position) {
        // Negative or too-large positions and missing menus all yield an empty name rather than an
        // exception.
        if (position >= 0 &&
                !CollectionUtils.isEmpty(menus) && position < menus.size()) {
            return menus.get(position).getName();
        }

        return "";
    }

    @Nullable
    public View getItemView(int position) {
        // With 3 menus, position 3 fails 3 > 2 and returns null; a position never bound, or no
        // longer mapped, also gets null from the map.
        if (CollectionUtils.isEmpty(itemViews) ||
                position > getItemCount() - 1) {
            return null;
        }

        return itemViews.get(position);
    }

    public void updateData(FbFragment fragment,
                           List<Level1Keypoint.Menu> menus,
                           List<Keypoint> keypoints,
                           List<ChaptersAll.Chapter> chapters,
                           BriefExerciseInfo exerciseInfo) {
        this.fragment = fragment;
        this.menus = menus;
        this.keypoints = keypoints;
        this.chapters = chapters;
        this.exerciseInfo = exerciseInfo;
        // itemViews is not cleared here; entries past the new item count stay in the map, but
        // getItemView's bound check hides them.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MenuKeypointTreeViewHolder) {
            ((MenuKeypointTreeViewHolder) holder).bind(fragment, keypoints, exerciseInfo);
        } else if (holder instanceof MenuChapterViewHolder) {
            ((MenuChapterViewHolder) holder).bind(fragment, chapters);
        }
        // A recycled view can move between positions: a holder last bound at 0 and now at 5 drops
        // key 0 before key 5 is added, so getItemView(0) no longer returns a view showing item 5.
        itemViews.values().remove(holder.itemView);
        itemViews.put(position, holder.itemView);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View type 1 shows the keypoint tree, every other type shows the chapter list
        if (viewType == 1) {
            return new MenuKeypointTreeViewHolder(parent);
        } else {
            return new MenuChapterViewHolder(parent);
        }
    }

    public static class MenuChapterViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.chapter_list)
        public ChapterListView chapterListView;

        public MenuChapterViewHolder(@NonNull ViewGroup parent) {
            // Inflated without attaching, since RecyclerView adds the item view itself;
            // ButterKnife then fills chapterListView from the inflated layout.
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.yiliao_tiku_home_exercise_menu_chapter_item,
                    parent, false));
            ButterKnife.bind(this, itemView);
        }

        public void bind(FbFragment fragment, List<ChaptersAll.Chapter> chapters) {
            chapterListView.showChapters(fragment, chapters, 1);
        }
    }

    public static class MenuKeypointTreeViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.keypoint_tree)
        public KeypointTreeView keypointTreeView;

        public MenuKeypointTreeViewHolder(@NonNull ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.yiliao_tiku_home_exercise_menu_keypoint_tree_item,
                    parent, false));
            ButterKnife.bind(this, itemView);
        }

        public void bind(FbFragment fragment, List<Keypoint> keypoints, BriefExerciseInfo exerciseInfo) {
            // A null or empty list returns early, so the tree view keeps whatever it showed
            // before.
            if (CollectionUtils.isEmpty(keypoints)) {
                return;
            }

            List<Keypoint> datas = new ArrayList<>();
            for (Keypoint keypoint : keypoints) {
                // Each keypoint object is passed through initKeypoint with 0, 0 and then added, so
                // datas is a new list holding the same objects.
                KeypointUtils.initKeypoint(0, 0, keypoint);
                datas.add(keypoint);
            }

            keypointTreeView.showKeypoints(fragment, datas, exerciseInfo);
        }
    }
}
