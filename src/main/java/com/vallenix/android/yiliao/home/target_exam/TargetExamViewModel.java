/*
 * Loads the user's selected target exam, then the course list for that exam's course set prefix
 * and quiz, stores the chosen quiz, course and course set in the shared managers, and finally
 * publishes the exam on examLiveData. syncTargetExam chains the two repository observables with
 * flatMap, does the work on the IO scheduler and delivers results on the main thread. The
 * downstream only receives the course list, so an AtomicReference carries the exam from the first
 * request into the subscriber. On failure examLiveData is set to null.
 */
package com.vallenix.android.yiliao.home.target_exam;

import com.vallenix.android.business.common.model.CourseSet;
import com.vallenix.android.business.common.model.Quiz;
import com.vallenix.android.business.tiku.common.logic.CourseManager;
import com.vallenix.android.business.tiku.common.model.Course;
import com.vallenix.android.business.tiku.common.model.CourseWithConfig;
import com.vallenix.android.module.yiliao.app.targetexam.data.SelectedTargetExam;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.ApiObserverNew;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observable;
import androidx.lifecycle.ViewModel;
import unnamed.CollectionUtils;
import unnamed.CourseRepository;
import unnamed.CourseSetManager;
import unnamed.IoScheduler;
import unnamed.UserManager;
import unnamed.MainThreadScheduler;
import androidx.lifecycle.MutableLiveData;
import unnamed.QuizManager;
import unnamed.TargetExamRepository;

public class TargetExamViewModel extends ViewModel {
    /**
     * Observers get either the synced exam or null after a failed sync.
     */
    public MutableLiveData<SelectedTargetExam> examLiveData = new MutableLiveData<>();

    public MutableLiveData<SelectedTargetExam> getExamLiveData() {
        return examLiveData;
    }

    public final Observable<List<CourseWithConfig>> fetchCourseList(String courseSetPrefix, int quizId) {
        return CourseRepository.getInstance().listCourses(courseSetPrefix, quizId);
    }
    public final Observable<SelectedTargetExam> fetchSelectedExam() {
        // Unwraps the response body; the SelectedTargetExam still keeps its fields under its own
        // getData().
        return TargetExamRepository.getInstance().getSelectedTargetExam().map(BaseRsp::getData);
    }

    public void syncTargetExam() {
        // Holds the exam from the first request so onSuccess, which only gets the course list, can
        // read it. It is set on the IO thread and read on the main thread.
        AtomicReference<SelectedTargetExam> selectedExamRef = new AtomicReference<>();
        // 获取选中的目标考试和考试对应的课程列表详情
        fetchSelectedExam()
                .flatMap(selectedExam -> {
                    selectedExamRef.set(selectedExam);
                    String prefix = selectedExam.getData().getSelectedCourseSet().getPrefix();
                    Quiz quiz = selectedExam.getData().getSelectedQuiz();
                    // A missing quiz is sent as id 0; for example, no selected quiz gives
                    // listCourses(prefix, 0).
                    int quizId = quiz != null ? quiz.getId() : 0;
                    return fetchCourseList(prefix, quizId);
                })
                .subscribeOn(IoScheduler.get())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new ApiObserverNew<List<CourseWithConfig>>() {
                    @Override
                    public void onSuccess(List<CourseWithConfig> data) {
                        // 保存当前班型和考试到manager
                        SelectedTargetExam exam = selectedExamRef.get();
                        Course course = exam.getData().getSelectedCourse();
                        CourseSet courseSet = exam.getData().getSelectedCourseSet();
                        Quiz quiz = exam.getData().getSelectedQuiz();
                        // Stays 0 when no quiz is selected, which matches the id used for the
                        // request, so CourseManager keys agree with the fetched list.
                        int quizId = 0;
                        if (quiz != null) {
                            // Current user and QuizManager are updated only when a quiz exists;
                            // otherwise their earlier quiz is left in place.
                            UserManager.getInstance().getCurrentUser().setQuiz(quiz);
                            QuizManager.getInstance().setQuiz(quiz);
                            quizId = quiz.getId();
                        }
                        // 保存选中的班型ID到CourseManager
                        List<CourseWithConfig> sameCourseList = new ArrayList<>();
                        // sameCourseList ends with at most one item, the first whose prefix equals
                        // the selected course's. Null or empty data leaves it empty, and the empty
                        // list is still saved.
                        if (!CollectionUtils.isEmpty(data)) {
                            // only the first course with the selected prefix is kept
                            for (CourseWithConfig item : data) {
                                if (item.getPrefix().equals(course.getPrefix())) {
                                    sameCourseList.add(item);
                                    break;
                                }
                            }
                        }
                        CourseManager.getInstance().setSelectedCourseId(quizId, course.getId());
                        CourseManager.getInstance().setCourses(courseSet.getId(), quizId, sameCourseList);
                        CourseSetManager.getInstance().setCourseSet(courseSet);
                        // Published after the managers are updated, so observers that read the
                        // managers see the new selection.
                        TargetExamViewModel.this.getExamLiveData().setValue(exam);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // After the base error handling, null tells observers the sync failed.
                        getExamLiveData().setValue(null);
                    }
                });
    }
}
