/*
 * Looks up the chapter-list view by id inside the item view passed in and stores it in the menu
 * chapter holder's field, so the holder can use it right after construction; the quoted string
 * names that field for lookup errors.
 */
package com.vallenix.android.yiliao.home.exercise_card.menu;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.vallenix.android.module.yiliao.keypoint.home.ChapterListView;
import com.vallenix.android.yixue.R;

import unnamed.ViewFinder;

public class MenuAdapter$MenuChapterViewHolder_ViewBinding implements Unbinder {
    @UiThread
    public MenuAdapter$MenuChapterViewHolder_ViewBinding(MenuAdapter.MenuChapterViewHolder target, View source) {
        target.chapterListView = ViewFinder.findRequiredViewAsType(source, R.id.chapter_list, "field 'chapterListView'", ChapterListView.class);
    }

    @Override
    public void unbind() {
        // No reference to the target is kept, so nothing is released here
    }
}
