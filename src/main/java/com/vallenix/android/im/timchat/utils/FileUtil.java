/*
 * Turns file and content uris into file paths, and names temporary image files inside the app's
 * external cache.
 */
package com.vallenix.android.im.timchat.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.blankj.utilcode.util.Utils;

import java.io.File;

/**
 * File helpers.
 */
public class FileUtil {

    public enum FileType {
        IMG
    }

    /**
     * The file path of a file or media content uri, or null when it has none.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file uri carries its path itself, so no query is made for it.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Asks the resolver for the DATA column and reads the first row. Try-with-resources closes
        // the cursor and skips a null one; an empty result gives null.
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
        // Only a File object is made here, not the file on disk. The name is the current time in
        // ms plus .jpg, so two calls in the same millisecond get the same name.
        return new File(dir, System.currentTimeMillis() + ".jpg");
    }
}
