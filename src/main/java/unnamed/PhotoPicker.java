/*
 * Starts the system image picker or the camera for a result. The request codes 7 and 6 let the
 * activity's onActivityResult tell the two apart.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Photos from the album (result 7, the image in the data) or the camera (result 6, written to
 * the given uri).
 */
public class PhotoPicker {

    public static void openGallery(Activity activity) {
        activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 7);
    }

    public static void openCamera(Activity activity, Uri output) {
        activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, output), 6);
    }
}
