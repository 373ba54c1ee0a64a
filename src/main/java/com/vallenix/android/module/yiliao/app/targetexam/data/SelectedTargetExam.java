/*
 * The saved target exam, as the text parts a header shows and the chosen course set, place and
 * course. The inner Selection holds the three picks as separate fields, so any of them can be
 * absent when that level was not chosen.
 */
package com.vallenix.android.module.yiliao.app.targetexam.data;

import com.vallenix.android.business.common.model.CourseSet;
import com.vallenix.android.business.common.model.Quiz;
import com.vallenix.android.business.tiku.common.model.Course;
import com.vallenix.android.common.data.BaseData;

import java.util.List;

/**
 * The user's saved target exam: the title parts to show (ui) and the selection itself (data).
 */
public class SelectedTargetExam extends BaseData {

    /**
     * Text pieces for display, kept apart from the structured picks in data.
     */
    public List<String> ui;
    public Selection data;

    public List<String> getUi() {
        return ui;
    }

    public Selection getData() {
        return data;
    }

    /**
     * The three picks of a saved target exam, each of which may be null when that level was not
     * part of the choice.
     */
    public static class Selection extends BaseData {
        public CourseSet selectedCourseSet;
        public Quiz selectedQuiz;
        public Course selectedCourse;

        public CourseSet getSelectedCourseSet() {
            return selectedCourseSet;
        }

        public Quiz getSelectedQuiz() {
            return selectedQuiz;
        }

        public Course getSelectedCourse() {
            return selectedCourse;
        }
    }
}
