/*
 * Shows a keypoint book's chapters as a vertical stack of text rows, one per chapter name, rebuilt
 * from scratch on each showChapters call.
 */
package com.vallenix.android.module.yiliao.keypoint.home;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.common.fragment.FbFragment;

import java.util.List;

/**
 * The chapter list of a keypoint book, one row per chapter.
 */
public class ChapterListView extends LinearLayout {

    public ChapterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Rows are stacked top to bottom, one per chapter.
        setOrientation(VERTICAL);
    }

    public void showChapters(FbFragment fragment, List<ChaptersAll.Chapter> chapters, int level) {
        // Clearing first means a second call replaces the rows instead of adding to them; an empty
        // list leaves the view empty.
        removeAllViews();
        for (ChaptersAll.Chapter chapter : chapters) {
            TextView row = new TextView(getContext());
            row.setText(chapter.name);
            // Padding is in raw pixels, 24 above and below each row.
            row.setPadding(0, 24, 0, 24);
            addView(row);
        }
    }
}
