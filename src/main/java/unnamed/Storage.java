/*
 * Gives the photo folder under the app's external files directory, creating it on each call.
 */
package unnamed;

import java.io.File;

public class Storage {

    /**
     * The app's folder for photos taken by the camera.
     */
    public static File getPhotoDir() {
        // mkdirs also creates missing parents and leaves an existing folder unchanged.
        File dir = new File(AppRuntime.getInstance().getContext().getExternalFilesDir(null), "photo");
        dir.mkdirs();
        return dir;
    }
}
