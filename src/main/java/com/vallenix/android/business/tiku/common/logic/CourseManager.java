/*
 * Process-wide holder of the course list and current course: setSelectedCourseId records an id,
 * and setCourses then picks the matching course out of a new list.
 */
package com.vallenix.android.business.tiku.common.logic;

import com.vallenix.android.business.tiku.common.model.Course;
import com.vallenix.android.business.tiku.common.model.CourseWithConfig;

import java.util.List;

/**
 * The course the user studies now: the courses of the target exam's course set and the one chosen
 * among them.
 */
public class CourseManager {

    private static final CourseManager instance = new CourseManager();

    private Course currentCourse;
    private int selectedCourseId;
    private List<CourseWithConfig> courses;

    public static CourseManager getInstance() {
        return instance;
    }

    public Course getCurrentCourse() {
        return currentCourse;
    }

    public String getCurrentCoursePrefix() {
        return currentCourse == null ? null : currentCourse.getPrefix();
    }

    public List<CourseWithConfig> getCourses() {
        return courses;
    }

    public void setSelectedCourseId(int quizId, int courseId) {
        selectedCourseId = courseId;
    }

    /**
     * Keeps the course set's courses for the quiz; the current course is the chosen one among them.
     */
    public void setCourses(int courseSetId, int quizId, List<CourseWithConfig> courses) {
        this.courses = courses;
        // Reset first, so the current course is null when no course in the new list has the
        // selected id.
        currentCourse = null;
        for (CourseWithConfig course : courses) {
            // Matches against the id recorded earlier, so setSelectedCourseId must come before
            // setCourses; with duplicate ids the last match wins because the loop never stops
            // early.
            if (course.getId() == selectedCourseId) {
                currentCourse = course;
            }
        }
    }
}
