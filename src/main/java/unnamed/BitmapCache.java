/*
 * Maps each URL to a file in the app cache's images folder and decodes it in two passes: one reads
 * only the size, the next decodes with a subsample factor.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * Images downloaded earlier, kept in the cache directory under their URL's hash.
 */
public class BitmapCache {

    private static final BitmapCache instance = new BitmapCache();

    public static BitmapCache getInstance() {
        return instance;
    }

    public File getFile(String url) {
        // The file name is the URL's String hashCode, so it may start with a minus sign.
        return new File(AppRuntime.getInstance().getContext().getCacheDir(), "images/" + url.hashCode());
    }

    /**
     * The cached image, scaled down by powers of two to no more than maxHeight pixels high, or null
     * when it is not cached.
     */
    public Bitmap getBitmap(String url, int maxHeight) {
        File file = getFile(url);
        if (!file.exists()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        options.inSampleSize = 1;
        // A maxHeight of 0 or less turns scaling off. For a 1000-pixel-high image and maxHeight
        // 300, heights 1000 and 500 are too high, so the sample size ends at 4 and the result is
        // 250 high.
        while (maxHeight > 0 && options.outHeight / options.inSampleSize > maxHeight) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(file.getPath(), options);
    }
}
