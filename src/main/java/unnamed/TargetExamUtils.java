/*
 * Builds a display title by joining the exam's getUi parts, with no lookups and no state.
 */
package unnamed;

import android.text.TextUtils;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.module.yiliao.app.targetexam.data.SelectedTargetExam;

/**
 * The title of a target exam: its parts (course, place) joined.
 */
public class TargetExamUtils {

    public static CharSequence getTitleText(FbActivity activity, SelectedTargetExam exam) {
        // Parts "A" and "B" give "A·B". A single part comes back unchanged, and no parts give an
        // empty string.
        return TextUtils.join("·", exam.getUi());
    }
}
