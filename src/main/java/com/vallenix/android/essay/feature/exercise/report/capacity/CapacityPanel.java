/*
 * Vertical list of text lines, one per keypoint name and capacity, rebuilt on every render.
 */
package com.vallenix.android.essay.feature.exercise.report.capacity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.question.common.data.shenlun.report.ShenlunExerciseReport;

import java.text.DecimalFormat;
import java.util.List;

/**
 * One line per capacity of the answer; hidden when the report has none.
 */
public class CapacityPanel extends LinearLayout {

    public CapacityPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void render(List<ShenlunExerciseReport.Keypoint> keypoints) {
        // Cleared before the empty check so stale lines never remain.
        removeAllViews();
        if (keypoints == null || keypoints.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        DecimalFormat df = new DecimalFormat("#.#");
        for (ShenlunExerciseReport.Keypoint keypoint : keypoints) {
            TextView itemView = new TextView(getContext());
            // A keypoint named "Logic" with capacity 3.0 shows as "Logic：3"; 2.5 stays "2.5".
            itemView.setText(String.format("%s：%s", keypoint.name, df.format(keypoint.capacity)));
            addView(itemView);
        }
        // Restores visibility after an earlier empty render hid the panel.
        setVisibility(VISIBLE);
    }
}
