/*
 * Starts the crop, offline-download, course-support and settings screens; the last two are opened
 * through the app's Router by path.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.ke.activity.OfflineDownloadActivity;

import java.io.File;

/**
 * Opens the screens the profile leads to.
 */
public class IntentRouter {

    /**
     * Crops the picture at path to a square; the result comes back to the fragment under requestCode.
     */
    public static void startCrop(Fragment fragment, String path, int requestCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        // Passes the picture as a file URI with a generic image type.
        intent.setDataAndType(Uri.fromFile(new File(path)), "image/*");
        intent.putExtra("crop", "true");
        // An aspect of 1 by 1 asks the cropper for a square.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // The cropped result arrives in the fragment's onActivityResult under requestCode.
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void openOfflineCache(Activity activity) {
        activity.startActivity(new Intent(activity, OfflineDownloadActivity.class));
    }

    public static void openCourseSupport(Activity activity, String coursePrefix) {
        // For example, a prefix of abc opens /abc/course/support.
        Router.getInstance().open(activity, "/" + coursePrefix + "/course/support");
    }

    public static void openSettings(FbActivity activity) {
        Router.getInstance().open(activity, "/settings");
    }
}
