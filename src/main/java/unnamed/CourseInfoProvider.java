/*
 * Holds one Course, given at construction and never changed, and hands it out through getCourse.
 */
package unnamed;

import com.vallenix.android.business.tiku.common.model.Course;

/**
 * The course whose question resources the UBB renderer loads.
 */
public class CourseInfoProvider {

    private final Course course;

    public CourseInfoProvider(Course course) {
        this.course = course;
    }

    public Course getCourse() {
        return course;
    }
}
