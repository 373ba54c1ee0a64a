/*
 * Wraps utilcode helpers: a byte count as text in a fitting unit with one decimal place, and the
 * free bytes of the file system at a path.
 */
package unnamed;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileUtils;

/**
 * Byte sizes as text, and the free space of a file system.
 */
public class SizeUtils {

    public static String formatSize(long bytes) {
        return ConvertUtils.byte2FitMemorySize(bytes, 1);
    }

    public static long getAvailableSize(String path) {
        return FileUtils.getFsAvailableSize(path);
    }
}
