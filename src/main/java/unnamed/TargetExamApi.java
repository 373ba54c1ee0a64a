package unnamed;

import com.vallenix.android.module.yiliao.app.targetexam.data.CourseSet;
import com.vallenix.android.module.yiliao.app.targetexam.data.SelectedTargetExam;
import com.vallenix.android.retrofit.data.BaseRsp;

import java.util.ArrayList;
import java.util.Map;

/**
 * Endpoints for the selection tree, the saved target exam, and saving a new selection from a
 * parameter map.
 */
public interface TargetExamApi {
    @olb("/android/tiku/target_exam/select_tree")
    xya<BaseRsp<ArrayList<CourseSet>>> getSelectTree();

    @olb("/android/tiku/target_exam/selected/get")
    xya<BaseRsp<SelectedTargetExam>> getSelectedTargetExam();

    @wlb("/android/tiku/target_exam/selected/save")
    xya<BaseRsp<String>> saveSelectedTargetExam(@cmb Map<String, Object> params);
}
