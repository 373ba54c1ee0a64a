package unnamed;

import com.vallenix.android.business.common.model.CourseSet;

/**
 * The course set of the user's target exam.
 */
public class CourseSetManager {

    private static final CourseSetManager instance = new CourseSetManager();

    private CourseSet courseSet;

    public static CourseSetManager getInstance() {
        return instance;
    }

    public void setCourseSet(CourseSet courseSet) {
        this.courseSet = courseSet;
    }

    public String getPrefix() {
        return courseSet == null ? null : courseSet.getPrefix();
    }
}
