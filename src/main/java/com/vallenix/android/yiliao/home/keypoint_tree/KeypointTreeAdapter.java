/*
 * Lists keypoints as rows in a RecyclerView, each row styled by its level and showing score,
 * counts and practice hints; a row with children hands them to a nested KeypointTreeView inside
 * it, so the tree nests. Expansion is remembered by id in expandedIds: updateExpanded records a
 * change for a top-level row, and updateData reapplies recorded ids across each new tree before
 * rebinding. Expand toggles and row taps go to an optional listener.
 */
package com.vallenix.android.yiliao.home.keypoint_tree;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.business.question.data.Keypoint;
import com.vallenix.android.common.fragment.FbFragment;
import com.vallenix.android.home.ti.keypoint.BriefExerciseInfo;
import com.vallenix.android.ui.RatingBar;
import com.vallenix.android.yixue.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import unnamed.CollectionUtils;
import unnamed.ContinuePractiseUtils;

public class KeypointTreeAdapter extends RecyclerView.Adapter<KeypointTreeAdapter.KeypointTreeLevelViewHolder> {
    /**
     * Row callbacks: onExpandChange gets the keypoint and its new expanded state after the icon is
     * toggled, and onItemClick gets the row's item view when the row's parent area is tapped.
     */
    public interface KeypointListener {
        void onExpandChange(Keypoint keypoint, boolean isExpand);

        void onItemClick(View view, Keypoint keypoint);
    }

    public FbFragment fragment;
    public List<Keypoint> keypoints = new ArrayList<>();
    public BriefExerciseInfo exerciseInfo;
    public @Nullable KeypointListener listener;
    /**
     * Ids marked expanded through updateExpanded; updateData leaves this set alone, so a reloaded
     * tree opens the same nodes.
     */
    public Set<Integer> expandedIds = new HashSet<>();

    @Override
    public int getItemCount() {
        return !CollectionUtils.isEmpty(keypoints) ? keypoints.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull KeypointTreeLevelViewHolder holder, int position) {
        Keypoint keypoint = keypoints.get(position);
        holder.bind(fragment, keypoint, exerciseInfo, listener);
    }

    @NonNull
    @Override
    public KeypointTreeLevelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new KeypointTreeLevelViewHolder(parent);
    }

    /**
     * Walks the subtree depth first, children before the node itself, and only ever sets expanded
     * to true. With expandedIds {7} and node 3 whose child is 7, node 7 is expanded while node 3
     * keeps its flag.
     */
    public final void restoreExpanded(Keypoint keypoint) {
        if (CollectionUtils.isEmpty(expandedIds)) {
            return;
        }

        if (keypoint.hasChildren()) {
            Keypoint[] children = keypoint.getChildren();
            for (Keypoint child : children) {
                restoreExpanded(child);
            }
        }

        for (int expandedId : expandedIds) {
            if (keypoint.getId() == expandedId) {
                keypoint.setExpanded(true);
                break;
            }
        }
    }

    public void updateData(FbFragment fragment,
                           List<Keypoint> keypoints,
                           BriefExerciseInfo exerciseInfo,
                           @Nullable KeypointListener listener) {
        this.fragment = fragment;
        // The list is copied into the adapter's own list but the keypoint objects are shared, so
        // restoreExpanded marks the caller's objects too; it runs before notifyDataSetChanged so
        // the first bind sees the restored flags.
        this.keypoints.clear();
        this.keypoints.addAll(keypoints);
        if (!CollectionUtils.isEmpty(keypoints)) {
            for (Keypoint keypoint : keypoints) {
                restoreExpanded(keypoint);
            }
        }
        this.exerciseInfo = exerciseInfo;
        this.listener = listener;
        notifyDataSetChanged();
    }

    /**
     * Rebinds every row, which re-evaluates the continue-practise hint against the new info.
     */
    public void setExerciseInfo(BriefExerciseInfo exerciseInfo) {
        this.exerciseInfo = exerciseInfo;
        notifyDataSetChanged();
    }

    public void updateExpanded(Keypoint keypoint) {
        // Only this adapter's top-level rows are searched and only the first id match is updated;
        // with no match expandedIds stays unchanged. No notify call is made, so no row is rebound
        // here.
        for (Keypoint item : keypoints) {
            if (item.getId() == keypoint.getId()) {
                item.setExpanded(keypoint.isExpanded());
                if (keypoint.isExpanded()) {
                    expandedIds.add(keypoint.getId());
                } else {
                    expandedIds.remove(keypoint.getId());
                }
                break;
            }
        }
    }

    public static class KeypointTreeLevelViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.parent_note_view)
        public ViewGroup parentNoteView;
        @BindView(R.id.icon)
        public ImageView iconView;
        @BindView(R.id.title)
        public TextView titleView;
        @BindView(R.id.capacity_bar)
        public RatingBar capacityBar;
        @BindView(R.id.info)
        public TextView infoView;
        @BindView(R.id.answer_count)
        public TextView answerCountView;
        @BindView(R.id.continue_practise)
        public TextView continuePractiseView;
        @BindView(R.id.arrow_right)
        public ImageView arrowRightView;
        @BindView(R.id.children_tree_view)
        public KeypointTreeView childTreeView;

        public KeypointTreeLevelViewHolder(@NonNull ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.yiliao_tiku_keypoint_tree_item, parent, false));
            ButterKnife.bind(this, itemView);
        }

        public void bind(FbFragment fragment,
                         Keypoint keypoint,
                         BriefExerciseInfo exerciseInfo,
                         @Nullable KeypointListener listener) {
            // Levels 0, 1 and 2 each get their own icon and title style; other levels set nothing,
            // so a recycled holder keeps the style of the row it showed before.
            switch (keypoint.getLevel()) {
                case 0:
                    iconView.setImageResource(R.drawable.yiliao_keypoint_tree_expand_status_level_1);
                    titleView.setTypeface(Typeface.DEFAULT_BOLD);
                    titleView.setTextSize(16);
                    titleView.setTextColor(Color.parseColor("#3C464F"));
                    break;
                case 1:
                    iconView.setImageResource(R.drawable.yiliao_keypoint_tree_expand_status_level_2);
                    titleView.setTypeface(Typeface.DEFAULT);
                    titleView.setTextSize(15);
                    titleView.setTextColor(Color.parseColor("#E53C464F"));
                    break;
                case 2:
                    iconView.setImageResource(R.drawable.yiliao_keypoint_tree_level_3_icon);
                    titleView.setTypeface(Typeface.DEFAULT);
                    titleView.setTextSize(14);
                    titleView.setTextColor(Color.parseColor("#CC3C464F"));
                    break;
                default:
                    break;
            }

            if (keypoint.hasChildren()) {
                // A fresh child list goes to the nested tree on every bind, and the tree's
                // visibility and the icon's activated state both start from the keypoint's
                // expanded flag.
                childTreeView.showKeypoints(fragment, CollectionUtils.asList(keypoint.getChildren()), exerciseInfo);
                childTreeView.setVisibility(keypoint.isExpanded() ? View.VISIBLE : View.GONE);
                iconView.setActivated(keypoint.isExpanded());
                iconView.setClickable(true);
                iconView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // The icon's activated state drives the toggle: it is flipped, the nested
                        // tree follows it, and the listener gets the new value; the keypoint's own
                        // expanded flag is not changed here.
                        iconView.setActivated(!iconView.isActivated());
                        childTreeView.setVisibility(iconView.isActivated() ? View.VISIBLE : View.GONE);
                        if (listener != null) {
                            listener.onExpandChange(keypoint, iconView.isActivated());
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else {
                // Leaves show the icon as activated, make it not clickable and never show a nested
                // tree.
                iconView.setActivated(true);
                iconView.setClickable(false);
                childTreeView.setVisibility(View.GONE);
            }

            titleView.setText(keypoint.getName());

            capacityBar.setVisibility(View.VISIBLE);
            capacityBar.setScore(keypoint.getCapacity());

            // A positive count shows the answer count and the arrow and hides the placeholder info
            // text; a count of zero or less does the reverse.
            boolean answerCountVisible = keypoint.getCount() > 0;
            answerCountView.setVisibility(answerCountVisible ? View.VISIBLE : View.GONE);

            updateAnswerCount(keypoint);

            infoView.setText("暂无题目");
            infoView.setVisibility(answerCountVisible ? View.GONE : View.VISIBLE);

            arrowRightView.setVisibility(answerCountVisible ? View.VISIBLE : View.GONE);

            boolean continuePractiseVisible = ContinuePractiseUtils.canContinuePractise(keypoint, exerciseInfo);
            // The continue-practise hint needs both a positive count and a true
            // canContinuePractise result.
            continuePractiseView.setVisibility(continuePractiseVisible && answerCountVisible ? View.VISIBLE : View.GONE);

            // Request type 1 overrides the visibility set above: info is always shown, and with
            // count 12 it reads "12道", while a count of zero or less keeps the placeholder; the
            // score bar and answer count are hidden.
            if (keypoint.getRequestType() == 1) {
                infoView.setVisibility(View.VISIBLE);
                if (keypoint.getCount() > 0) {
                    infoView.setText(String.format("%s道", keypoint.getCount()));
                }
                capacityBar.setVisibility(View.GONE);
                answerCountView.setVisibility(View.GONE);
            } else if (keypoint.isGiantOnly()) {
                infoView.setVisibility(View.VISIBLE);
                infoView.setText("此考点下只有大题");
                capacityBar.setVisibility(View.GONE);
                answerCountView.setVisibility(View.GONE);
            }

            // Passes the holder's whole item view rather than the tapped view, along with the
            // keypoint captured at this bind.
            parentNoteView.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onItemClick(itemView, keypoint);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        }

        public final void updateAnswerCount(Keypoint keypoint) {
            if (keypoint == null) {
                return;
            }
            int exerciseCount = keypoint.getCount();
            // A negative count clears the text and stops.
            if (exerciseCount < 0) {
                answerCountView.setText("");
                return;
            }

            // Request type 1 shows only the total; other types show answered over total, so 3
            // answered of 10 gives "3 / 10".
            boolean isGiant = keypoint.getRequestType() == 1;
            String text = isGiant ?
                    String.format(Locale.getDefault(), "%d", exerciseCount) :
                    String.format(Locale.getDefault(), "%d / %d",
                            keypoint.getAnswerCount(), exerciseCount);
            answerCountView.setText(text);
        }
    }
}
