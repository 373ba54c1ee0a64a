/*
 * Resolves the path under the download root without creating it; e.g. prefix "ke" gives
 * <root>/material/ke.
 */
package unnamed;

import java.io.File;

/**
 * The folder of a course set's cached handouts: <root>/material/<course set>, one folder per handout.
 */
public class MaterialStorage {

    public static File forCourseSet(String courseSetPrefix) {
        return new File(StorageConfig.getInstance().getDownloadRoot(), "material/" + courseSetPrefix);
    }
}
