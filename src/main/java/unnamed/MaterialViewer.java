/*
 * Builds a FileProvider content uri and a view intent typed by the file's extension, then starts
 * the intent only when the file exists and some app can take it.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Opens a cached handout in an app that shows its type; without one, or without the file, it tells
 * the error text.
 */
public class MaterialViewer {

    public static void open(Activity activity, String path, String errorText) {
        File file = new File(path);
        try {
            // The authority is the package name plus ".files"; FileProvider throws
            // IllegalArgumentException for a file outside its configured paths, and the catch
            // below shows the same error toast for it.
            Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".files", file);
            String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
            // The read grant lets the receiving app open the content uri.
            Intent intent = new Intent(Intent.ACTION_VIEW)
                    .setDataAndType(uri, MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension))
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (!file.isFile() || intent.resolveActivity(activity.getPackageManager()) == null) {
                ToastHelper.show(errorText);
                return;
            }
            activity.startActivity(intent);
        } catch (IllegalArgumentException e) {
            ToastHelper.show(errorText);
        }
    }
}
