/*
 * Feeds a RecyclerView with one row per Level1Keypoint, each row holding a Level1KeypointPage.
 * setData stores the list and the shared settings (fragment, course, exercise mode, count limits,
 * exercise info) and rebinds everything. onBindViewHolder passes one entry plus those settings
 * down to the row's page and records the row's view by position. getItemName and getItemView let
 * callers read a row's name or view by position; outside the data they return an empty string or
 * null.
 */
package com.vallenix.android.yiliao.home.exercise_card.level_1_keypoint;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.business.question.data.Keypoint;
import com.vallenix.android.common.fragment.FbFragment;
import com.vallenix.android.home.ti.keypoint.BriefExerciseInfo;
import com.vallenix.android.module.yiliao.keypoint.home.ChaptersAll;
import com.vallenix.android.yixue.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CollectionUtils;

public class Level1KeypointAdapter extends RecyclerView.Adapter<Level1KeypointAdapter.Level1KeypointViewHolder> {
    /**
     * Starts empty and is replaced, not copied into, by setData; a null list counts as zero items.
     */
    public List<Level1Keypoint> levelKeypoints = new ArrayList<>();
    public String tiCourse;
    public FbFragment fragment;
    public boolean exerciseMode;
    public List<Integer> questionCountLimits;
    public BriefExerciseInfo exerciseInfo;
    /**
     * Row views keyed by adapter position and written on each bind; an entry is replaced only when
     * the same position is bound again.
     */
    public Map<Integer, View> itemViews = new HashMap<>();

    @Override
    public int getItemCount() {
        return !CollectionUtils.isEmpty(levelKeypoints) ? levelKeypoints.size() : 0;
    }

    public String getItemName(int pos) {
        if (pos >= 0 && !CollectionUtils.isEmpty(levelKeypoints) && pos < levelKeypoints.size()) {
            return levelKeypoints.get(pos).getName();
        } else {
            return "";
        }
    }

    public View getItemView(int pos) {
        // With 3 items the last valid position is 2, so pos 3 returns null; a position never bound
        // also gives null from the map.
        if (!CollectionUtils.isEmpty(itemViews) && pos <= getItemCount() - 1) {
            return itemViews.get(pos);
        } else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull Level1KeypointViewHolder holder, int position) {
        // A row without chaptersAll gets an empty chapter list instead of null.
        List<ChaptersAll.Chapter> chapters = levelKeypoints.get(position).getChaptersAll() != null ? levelKeypoints.get(position).getChaptersAll().getChapters() : new ArrayList<>();
        holder.bind(fragment, levelKeypoints.get(position), levelKeypoints.get(position).getKeypoints(), chapters, tiCourse, exerciseMode, questionCountLimits, exerciseInfo);
        itemViews.put(position, holder.itemView);
    }

    @NonNull
    @Override
    public Level1KeypointViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Level1KeypointViewHolder(parent);
    }

    public void setData(FbFragment fragment, List<Level1Keypoint> levelKeypoints, String tiCourse, boolean exerciseMode,
                        List<Integer> questionCountLimits, BriefExerciseInfo exerciseInfo) {
        this.fragment = fragment;
        this.levelKeypoints = levelKeypoints;
        this.tiCourse = tiCourse;
        this.exerciseMode = exerciseMode;
        this.questionCountLimits = questionCountLimits;
        this.exerciseInfo = exerciseInfo;
        // Rebinds every row so each page gets the new settings, not only the entries that changed.
        this.notifyDataSetChanged();
    }

    public static class Level1KeypointViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.level_1_Keypoint_page)
        public Level1KeypointPage level1KeypointPage;
        public Level1KeypointViewHolder(@NonNull ViewGroup parent) {
            // Inflated with the parent for layout params but not attached, since RecyclerView
            // attaches the row itself.
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.yiliao_tiku_home_exercise_level_1_keypoint_item, parent, false));
            // Fills level1KeypointPage from the inflated item layout; bind needs it set.
            ButterKnife.bind(this, itemView);
        }

        public void bind(FbFragment fragment,
                         Level1Keypoint level1Keypoint,
                         List<Keypoint> keypoints,
                         List<ChaptersAll.Chapter> chapters,
                         String tiCourse,
                         boolean exerciseMode,
                         List<Integer> questionCountLimits,
                         BriefExerciseInfo exerciseInfo) {
            level1KeypointPage.bindKeypoint(fragment, level1Keypoint, keypoints, chapters, tiCourse, exerciseMode, questionCountLimits, exerciseInfo);
        }
    }
}
