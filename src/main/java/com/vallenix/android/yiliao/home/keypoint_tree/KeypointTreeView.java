/*
 * Shows a list of keypoints in a RecyclerView, draws dashed guide lines beside expanded top-level
 * rows, and turns item clicks into navigation. init inflates the layout, binds the RecyclerView,
 * installs a KeypointTreeAdapter and subscribes to ExerciseCardViewModel's brief exercise info,
 * which is pushed into the adapter whenever it changes. showKeypoints must run after init. It
 * hands one keypoint list to both the LineDecoration and the adapter, and it supplies the listener
 * that picks between continuing an exercise, showing a toast, opening a solution page or creating
 * a new exercise. Expansion changes are written onto the Keypoint and then passed on to the
 * adapter.
 */
package com.vallenix.android.yiliao.home.keypoint_tree;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathDashPathEffect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.business.question.data.Keypoint;
import com.vallenix.android.business.tiku.common.logic.CourseManager;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.fragment.FbFragment;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.home.ti.keypoint.BriefExerciseInfo;
import com.vallenix.android.question.common.CreateExerciseApi;
import com.vallenix.android.yiliao.home.exercise_card.ExerciseCardViewModel;
import com.vallenix.android.yixue.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.Analytics;
import unnamed.CollectionUtils;
import com.blankj.utilcode.util.SizeUtils;
import unnamed.ExerciseMode;
import unnamed.ContinuePractiseUtils;
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.ToastHelper;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

public class KeypointTreeView extends FbLinearLayout {

    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    /**
     * Assigned in init. showKeypoints, updateExerciseInfo and the click listener all read it, so
     * they need init to have run first.
     */
    public KeypointTreeAdapter adapter;

    /**
     * One decoration instance lasts for the view's lifetime, so showKeypoints can remove and
     * re-add the same object instead of stacking new ones.
     */
    public KeypointTreeView.LineDecoration itemDecoration = new KeypointTreeView.LineDecoration();

    /**
     * All three constructors only delegate to FbLinearLayout; the layout setup lives in init.
     */
    public KeypointTreeView(Context context) {
        super(context);
    }

    public KeypointTreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeypointTreeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        // Inflating with this as root makes the layout's views children of this LinearLayout,
        // which ButterKnife.bind then searches for recycler_view.
        inflater.inflate(R.layout.yiliao_tiku_keypoint_view, this);
        ButterKnife.bind(this);

        adapter = new KeypointTreeAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // With nested scrolling disabled, the RecyclerView does not dispatch nested scroll events
        // to its parents.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);

        // The cast means the view must sit in an FbActivity, or a ClassCastException is thrown.
        // That activity is both the ViewModel scope and the lifecycle owner, so the info is shared
        // with others using the same ExerciseCardViewModel, and the observer is removed when the
        // activity is destroyed.
        ViewModelProviders.of((FbActivity) getContext())
                       .get(ExerciseCardViewModel.class)
                       .getBriefInfoLiveData()
                       .observe((FbActivity) getContext(), new Observer<BriefExerciseInfo>() {
                           @Override
                           public void onChanged(BriefExerciseInfo info) {
                               // Forwards to updateExerciseInfo, so the click listener's checks
                               // see the newest info.
                               updateExerciseInfo(info);
                           }
                       });
    }


    /**
     * Can be called again with new data. exerciseInfo is the starting info for the adapter, and
     * later changes arrive through updateExerciseInfo.
     */
    public void showKeypoints(final FbFragment fragment, final List<Keypoint> keypoints, final BriefExerciseInfo exerciseInfo) {
        itemDecoration.setKeypoints(keypoints);
        // Removing before adding keeps the single decoration from being registered twice when
        // showKeypoints runs more than once; RecyclerView allows removing a decoration that is not
        // registered.
        recyclerView.removeItemDecoration(itemDecoration);
        recyclerView.addItemDecoration(itemDecoration);

        adapter.updateData(fragment, keypoints, exerciseInfo, new KeypointTreeAdapter.KeypointListener() {
            @Override
            public void onItemClick(View view, Keypoint keypoint) {
                // Each click is logged with the keypoint id before any navigation, whichever
                // branch follows.
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("keypoint_id", keypoint.getId());
                Analytics.getInstance().logEvent(view, "yixue.practice.click", map);
                // The checks run in this order. A limited keypoint opens the existing exercise
                // whatever its count. An empty one only shows a toast. A giant-only one opens its
                // solution page. Any other keypoint creates a new exercise. The exercise info is
                // the adapter's latest.
                if (ContinuePractiseUtils.canContinuePractise(keypoint, adapter.exerciseInfo)) {
                    // Opens by the exercise id held in the adapter's info; openExercise picks the
                    // normal or recite route from ExerciseMode.
                    openExercise(getContext(), CourseManager.getInstance().getCurrentCoursePrefix(), adapter.exerciseInfo.getExerciseId(), 2);
                } else if (keypoint.getCount() <= 0) {
                    // A count of zero or below shows the no-questions toast and goes nowhere.
                    ToastHelper.show("该考点暂无题目");
                } else if (keypoint.isGiantOnly()) {
                    if (keypoint.getCount() > 0) {
                        String prefix = CourseManager.getInstance().getCurrentCoursePrefix();
                        // The route embeds the course prefix and keypoint id; for example, prefix
                        // p and id 12 give /p/keypoint/12/solution. The title comes from
                        // giant_solution_title filled with the keypoint name.
                        RouteRequest routeBuilder = new RouteRequest.Builder()
                                .path(String.format("/%s/keypoint/%s/solution", prefix, keypoint.getId()))
                                .param("title", fragment.getString(R.string.giant_solution_title, keypoint.getName()))
                                .build();
                        Router.getInstance().open(fragment, routeBuilder);
                    } else {
                        ToastHelper.show(R.string.tip_cant_exercise_for_outof_range);
                    }
                } else {
                    // Reached only for a non-limited keypoint with a positive count that is not
                    // giant-only.
                    createExercise(fragment, CourseManager.getInstance().getCurrentCoursePrefix(), keypoint, 2);
                }
            }

            @Override
            public void onExpandChange(Keypoint keypoint, boolean expand) {
                // The flag is stored on the Keypoint itself, which the decoration reads through
                // the same list, so the dashed lines follow the new state on the next draw. The
                // adapter is told afterwards, so it sees the updated flag.
                keypoint.setExpanded(expand);
                adapter.updateExpanded(keypoint);
            }
        });
    }

    /**
     * Mode 0 opens /prefix/exercise/id and any other mode opens /prefix/exercise/recite/id, both
     * with the from value. For example, prefix p, id 42 and mode 0 give /p/exercise/42.
     */
    public final void openExercise(Context context, String prefix, long exerciseId, int from) {
        if (ExerciseMode.getMode() == 0) {
            RouteRequest routeBuilder = new RouteRequest.Builder()
                    .path(String.format("/%s/exercise/%s", prefix, exerciseId))
                    .param("from", from)
                    .build();
            Router.getInstance().open(context, routeBuilder);
        } else {
            RouteRequest routeBuilder = new RouteRequest.Builder()
                    .path(String.format("/%s/exercise/recite/%s", prefix, exerciseId))
                    .param("from", from)
                    .build();
            Router.getInstance().open(context, routeBuilder);
        }
    }

    /**
     * Builds a keypoint creation form and opens the create route from the fragment with request
     * code 100. Mode 0 uses /prefix/exercise/create with form value 3; any other mode uses
     * /prefix/exercise/recite/create with 151.
     */
    public final void createExercise(FbFragment fragment, String prefix, Keypoint keypoint, int from) {
        if (ExerciseMode.getMode() == 0) {
            RouteRequest routeBuilder = new RouteRequest.Builder()
                    .path(String.format("/%s/exercise/create", prefix))
                    .param("createForm", CreateExerciseApi.CreateExerciseForm.genKeypointForm(keypoint.getId(), 3, ExerciseMode.getCourseId()))
                    .param("from", from)
                    .requestCode(100)
                    .build();
            Router.getInstance().open(fragment, routeBuilder);
        } else {
            RouteRequest routeBuilder = new RouteRequest.Builder()
                    .path(String.format("/%s/exercise/recite/create", prefix))
                    .param("createForm", CreateExerciseApi.CreateExerciseForm.genKeypointForm(keypoint.getId(), 151, ExerciseMode.getCourseId()))
                    .param("from", from)
                    .requestCode(100)
                    .build();
            Router.getInstance().open(fragment, routeBuilder);
        }
    }

    /**
     * LineDecoration draws every path it collects through this wrapper.
     */
    public static void drawPath(Canvas canvas, Path path, Paint paint) {
        canvas.drawPath(path, paint);
    }

    // Draws dashed vertical lines below expanded top-level keypoints that have children
    public static class LineDecoration extends RecyclerView.ItemDecoration {

        /**
         * The same list object that showKeypoints hands to the adapter; null or empty turns
         * drawing off.
         */
        public List<Keypoint> keypoints;

        /**
         * Pairs keypoints.get(i) with the i-th attached child, for min(list size, child count)
         * rows, so the list order must match the child order.
         */
        public final void drawLines(Canvas canvas, RecyclerView parent) {
            if (CollectionUtils.isEmpty(keypoints)) {
                return;
            }
            // With fewer than two attached children nothing is drawn.
            if (parent.getChildCount() <= 1) {
                return;
            }
            int n =  parent.getChildCount() - 1;
            if (0 == n) {
                return;
            }

            // Only the first keypoint is checked: if it has a parent, no lines are drawn at all.
            Keypoint keypoint = keypoints.get(0);
            boolean hasParent = keypoint.hasParent();
            boolean hasChildren = keypoint.hasChildren();
            if (hasParent) {
                return;
            }

            // A fresh Paint and Path are built on each draw pass.
            Paint paint = new Paint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setAntiAlias(true);
            paint.setColor(Color.parseColor("#193C7CFC"));

            Path dashPath = new Path();
            // The dash stamp is a 4dp by 1.5dp rectangle repeated every 7dp and rotated to follow
            // the path, so a vertical line shows 4dp dashes with 3dp gaps.
            dashPath.addRect(0, 0, SizeUtils.dp2px(4), SizeUtils.dp2px(1.5f), Path.Direction.CCW);
            paint.setPathEffect(new PathDashPathEffect(dashPath, SizeUtils.dp2px(7), 0, PathDashPathEffect.Style.ROTATE));

            // All lines share one x position, 36dp right of the first child's left edge.
            float left = parent.getChildAt(0).getLeft() + SizeUtils.dp2px(36);
            List<Path> paths = new ArrayList<>();
            for (int i = 0, j = Math.min(keypoints.size(), parent.getChildCount()); i < j; i++) {
                keypoint = keypoints.get(i);
                hasChildren = keypoint.hasChildren();
                if (hasChildren && keypoint.isExpanded()) {
                    // Each line runs from 20dp below the row's top to 41dp above its bottom. For
                    // example, a row spanning 100 to 400 px at density 1 gives a line from 120 to
                    // 359.
                    float top = parent.getChildAt(i).getTop() + SizeUtils.dp2px(20);
                    float bottom = parent.getChildAt(i).getBottom() - SizeUtils.dp2px(41);
                    Path path = new Path();
                    path.moveTo(left, top);
                    path.lineTo(left, bottom);
                    paths.add(path);
                }
            }

            // Paths are collected first, then all are drawn with the one paint.
            for (Path path : paths) {
                drawPath(canvas, path, paint);
            }
        }

        public void setKeypoints(List<Keypoint> keypoints) {
            this.keypoints = keypoints;
        }

        @Override
        public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
            // Drawing in onDraw puts the lines beneath the item views.
            super.onDraw(canvas, parent, state);
            drawLines(canvas, parent);
        }
    }

    /**
     * Called by the LiveData observer set up in init. Only the adapter's info changes; the list
     * and the decoration stay as they are.
     */
    public void updateExerciseInfo(BriefExerciseInfo briefExerciseInfo) {
        adapter.setExerciseInfo(briefExerciseInfo);
    }
}
