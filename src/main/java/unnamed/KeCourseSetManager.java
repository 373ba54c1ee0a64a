/*
 * Holds one process-wide prefix that starts as the empty string; getPrefix hands back the current
 * value without loading anything.
 */
package unnamed;

/**
 * The lecture (ke) course set the user follows; "" while none is known.
 */
public class KeCourseSetManager {

    private static final KeCourseSetManager instance = new KeCourseSetManager();

    private String prefix = "";

    public static KeCourseSetManager getInstance() {
        return instance;
    }

    public String getPrefix() {
        return prefix;
    }
}
