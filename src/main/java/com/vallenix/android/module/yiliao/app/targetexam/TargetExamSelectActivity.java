/*
 * Runs the target exam pick as a sequence of fragments in one container. On a fresh start it loads
 * the select tree and shows CourseSubjectFragment without a back stack entry. The fragments report
 * back through onPrefixSelected, onSelect and onQuizSelected. A Major opens LocationSelectFragment
 * on the back stack, and any other pick saves at once. save posts the prefixes and the quiz id,
 * then opens the home screen.
 */
package com.vallenix.android.module.yiliao.app.targetexam;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.module.yiliao.app.targetexam.data.CourseSet;
import com.vallenix.android.module.yiliao.app.targetexam.data.Major;
import com.vallenix.android.module.yiliao.app.targetexam.data.Quiz;
import com.vallenix.android.module.yiliao.app.targetexam.list.BaseSelect;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.ApiObserverNew;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.yixue.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.ApiClient;
import unnamed.HttpSettings;
import unnamed.IoScheduler;
import unnamed.MainThreadScheduler;
import unnamed.TargetExamApi;
import unnamed.TargetExamNavigator;

/**
 * Picks the target exam: a course set, then one of its courses or majors, then for a major the
 * place (quiz). The pick is saved and the home screen opens again.
 */
@Route("/yiliao/targetexam/select")
public class TargetExamSelectActivity extends BaseActivity {

    /**
     * Set by onPrefixSelected and read by save, so it must be reported before an item is chosen.
     */
    public String courseSetPrefix;
    public BaseSelect selected;

    @Override
    public int getLayoutId() {
        return R.layout.yiliao_target_exam_select_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded only on a fresh start; after recreation the fragment manager restores the
        // fragment that was shown.
        if (savedInstanceState == null) {
            api().getSelectTree()
                    .subscribeOn(IoScheduler.get())
                    .observeOn(MainThreadScheduler.get())
                    .subscribe(new ApiObserverNew<BaseRsp<ArrayList<CourseSet>>>(this) {
                        @Override
                        public void onSuccess(BaseRsp<ArrayList<CourseSet>> rsp) {
                            show(CourseSubjectFragment.newInstance(rsp.getData()), false);
                        }
                    });
        }
    }

    /**
     * Builds the service on each call rather than keeping one.
     */
    private TargetExamApi api() {
        return ApiClient.getInstance().create(HttpSettings.getBaseUrl(), TargetExamApi.class);
    }

    private void show(Fragment fragment, boolean back) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(R.id.target_exam_container, fragment);
        // Only the location step goes on the back stack, so back from it returns to the subject
        // list.
        if (back) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    public void onPrefixSelected(String prefix) {
        courseSetPrefix = prefix;
    }

    public void onSelect(BaseSelect item) {
        // Kept for save, which reads its prefix whether the pick ends here or after a quiz.
        selected = item;
        if (item instanceof Major) {
            show(LocationSelectFragment.newInstance((Major) item), true);
        } else {
            save(null);
        }
    }

    public void onQuizSelected(Quiz quiz) {
        save(quiz);
    }

    private void save(Quiz quiz) {
        Map<String, Object> params = new HashMap<>();
        params.put("courseSetPrefix", courseSetPrefix);
        params.put("coursePrefix", selected.getPrefix());
        // 0 is sent when no quiz was picked, which is the case for every pick that is not a Major.
        params.put("quizId", quiz == null ? 0 : quiz.getId());
        api().saveSelectedTargetExam(params)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new ApiObserverNew<BaseRsp<String>>(this) {
                    @Override
                    public void onSuccess(BaseRsp<String> rsp) {
                        // Home opens only from onSuccess, after the server has answered the save.
                        TargetExamNavigator.openHome(TargetExamSelectActivity.this);
                    }
                });
    }
}
