package unnamed;

/**
 * The course set the user studies now.
 */
public class CourseSetManager {

    private static final CourseSetManager instance = new CourseSetManager();

    private String prefix;

    public static CourseSetManager getInstance() {
        return instance;
    }

    public String getPrefix() {
        return prefix;
    }
}
