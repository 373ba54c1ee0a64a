package com.vallenix.android.im.timchat.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.blankj.utilcode.util.Utils;

import java.io.File;

/**
 * Files for picked and captured pictures.
 */
public class FileUtil {

    public enum FileType {
        IMG
    }

    /**
     * The file behind a picked uri: a file uri's path, or the media store's data column.
     */
    public static String getFilePath(Context context, Uri uri) {
        if (uri == null || "file".equals(uri.getScheme())) {
            return uri == null ? null : uri.getPath();
        }
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    /**
     * A new file in the cache folder for that type, or null when the folder cannot be made.
     */
    public static File getTempFile(FileType type) {
        File dir = new File(Utils.getApp().getExternalCacheDir(), type.name().toLowerCase());
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        return new File(dir, System.currentTimeMillis() + ".jpg");
    }
}
