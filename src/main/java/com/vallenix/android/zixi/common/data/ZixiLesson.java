/*
 * Server model of a lesson: id, title, the live room id to enter, its study room with a question
 * sheet, and titled content entries.
 */
package com.vallenix.android.zixi.common.data;

import com.vallenix.android.common.data.BaseData;

import java.util.List;

/**
 * A lesson of a study room: the live room to enter, its study-room sheet and what is to be recited.
 */
public class ZixiLesson extends BaseData {
    public long id;
    public String title;
    public long roomId;
    public ZixiStudyRoom studyRoom;
    public List<Content> contents;

    public ZixiStudyRoom getStudyRoom() {
        return studyRoom;
    }

    public static class Content extends BaseData {
        public String title;
        public String content;
    }
}
