package com.vallenix.android.business.tiku.common.logic;

import com.vallenix.android.business.tiku.common.model.Course;

/**
 * The course the user studies now.
 */
public class CourseManager {

    private static final CourseManager instance = new CourseManager();

    private Course currentCourse;

    public static CourseManager getInstance() {
        return instance;
    }

    public Course getCurrentCourse() {
        return currentCourse;
    }
}
