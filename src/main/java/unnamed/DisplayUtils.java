/*
 * Converts dp to pixels. Both methods forward to SizeUtils.dp2px and so return the same result.
 */
package unnamed;

import com.blankj.utilcode.util.SizeUtils;

/**
 * Density-independent pixels to pixels, under the names the code calls it by.
 */
public class DisplayUtils {

    public static int dpToPx(float dp) {
        return SizeUtils.dp2px(dp);
    }

    public static int dp2px(float dp) {
        return SizeUtils.dp2px(dp);
    }
}
