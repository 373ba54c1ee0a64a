/*
 * A course set in the target-exam selection tree. Which of its two lists a screen reads depends on
 * the set: one holds courses directly, the other majors that lead further to exam places.
 */
package com.vallenix.android.module.yiliao.app.targetexam.data;

import com.vallenix.android.module.yiliao.app.targetexam.list.BaseSelect;

import java.util.List;

/**
 * A course set of the selection tree, with either its courses or its majors.
 */
public class CourseSet extends BaseSelect {

    /**
     * The courses picked directly under this set, when the set has no majors level.
     */
    public List<Course> courseList;
    /**
     * The majors under this set; each major then splits its exam places into joint and separate
     * lists.
     */
    public List<Major> majorList;

    public List<Course> getCourseList() {
        return courseList;
    }

    public List<Major> getMajorList() {
        return majorList;
    }
}
