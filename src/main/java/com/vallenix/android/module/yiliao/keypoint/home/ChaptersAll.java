/*
 * Holds the chapter list of a keypoint book, each chapter with an id and the name the chapter list
 * shows.
 */
package com.vallenix.android.module.yiliao.keypoint.home;

import com.vallenix.android.common.data.BaseData;

import java.util.List;

/**
 * The chapters of a keypoint book, read for reciting.
 */
public class ChaptersAll extends BaseData {

    public List<Chapter> chapters;

    public List<Chapter> getChapters() {
        return chapters;
    }

    /**
     * One chapter; its name is the text of its row in ChapterListView.
     */
    public static class Chapter extends BaseData {
        public int id;
        public String name;
    }
}
