/*
 * Both flags are ignored: the call always opens the target-exam selection, casting the fragment's
 * activity to FbActivity.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import com.vallenix.android.common.activity.FbActivity;

/**
 * Opens the exam (quiz) selection. The two options are the other version's; this program's
 * selection, the target-exam selection, takes none.
 */
public class PageSwitcher {

    public static void openQuizSelect(Fragment fragment, boolean selectCourse, boolean fromHome) {
        TargetExamNavigator.openTargetExamSelect((FbActivity) fragment.getActivity());
    }
}
