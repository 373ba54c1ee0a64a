/*
 * Loads the practice-card data in one reactive chain and publishes it through two LiveData fields.
 * loadKeypoints first fetches brief exercise info for the current course and posts it, then
 * fetches the level-one keypoint list. It then calls loadKeypointDetail for each keypoint in
 * order, which adds the keypoint's sub-keypoints and, when a type-2 menu gives a book id, its
 * chapters. On success the enriched list is posted, and a failure in any later step posts null.
 * The work is subscribed on the IO scheduler and the results are delivered on the main thread.
 */
package com.vallenix.android.yiliao.home.exercise_card;

import com.vallenix.android.business.question.data.Keypoint;
import com.vallenix.android.business.tiku.common.logic.CourseManager;
import com.vallenix.android.home.ti.keypoint.BriefExerciseInfo;
import com.vallenix.android.module.yiliao.keypoint.home.ChaptersAll;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.ApiObserverNew;
import com.vallenix.android.yiliao.home.exercise_card.level_1_keypoint.Level1Keypoint;

import java.util.List;

import io.reactivex.Observable;
import androidx.lifecycle.ViewModel;
import unnamed.ChapterApi;
import unnamed.CollectionUtils;
import unnamed.CourseRepository;
import unnamed.IoScheduler;
import unnamed.KeypointApi;
import unnamed.MainThreadScheduler;
import io.reactivex.functions.Function;
import androidx.lifecycle.MutableLiveData;
import io.reactivex.ObservableSource;

public class ExerciseCardViewModel extends ViewModel {
    /**
     * Holds null after a failed load, so observers must handle null as well as a list.
     */
    public MutableLiveData<List<Level1Keypoint>> keypointsLiveData = new MutableLiveData<>();
    /**
     * Receives either the fetched info or an empty BriefExerciseInfo, and it is posted before the
     * keypoint list.
     */
    public MutableLiveData<BriefExerciseInfo> briefInfoLiveData = new MutableLiveData<>();

    public MutableLiveData<BriefExerciseInfo> getBriefInfoLiveData() {
        return briefInfoLiveData;
    }

    public MutableLiveData<List<Level1Keypoint>> getKeypointsLiveData() {
        return keypointsLiveData;
    }

    /**
     * Called only from loadKeypointDetail, and only when the book id is positive.
     */
    public final Observable<ChaptersAll> fetchChapters(String tiCourse, int keypointBookId) {
        return ChapterApi.getInstance().getChapters(tiCourse, keypointBookId)
                .map(BaseRsp::getData);
    }

    public ObservableSource<List<Level1Keypoint>> fetchKeypoints() {
        return KeypointApi.getInstance().getKeypoints()
                .map(BaseRsp::getData);
    }

    /**
     * Reads the current course prefix on every call.
     */
    public Observable<BriefExerciseInfo> fetchBriefExerciseInfo() {
        return CourseRepository.getInstance().getBriefExerciseInfo(CourseManager.getInstance().getCurrentCoursePrefix());
    }

    public void loadKeypoints() {
        //网络请求有先后顺序，使用链式调用
        fetchBriefExerciseInfo()
                .onErrorReturnItem(new BriefExerciseInfo())
                .flatMap(new Function<BriefExerciseInfo, ObservableSource<List<Level1Keypoint>>>() {
                    @Override
                    public ObservableSource<List<Level1Keypoint>> apply(BriefExerciseInfo briefExerciseInfo) throws Exception {
                        // postValue works from any thread, and this step runs before observeOn
                        // moves the results to the main thread.
                        getBriefInfoLiveData().postValue(briefExerciseInfo);
                        return fetchKeypoints();
                    }
                })
                .flatMap(new Function<List<Level1Keypoint>, ObservableSource<Level1Keypoint>>() {
                    @Override
                    public ObservableSource<Level1Keypoint> apply(List<Level1Keypoint> keypoints) throws Exception {
                        //逐个发射列表中的数据，后面链式会对每个数据做操作
                        return Observable.fromIterable(keypoints);
                    }
                })
                //对每个keypoint请求详细数据
                .concatMap(new Function<Level1Keypoint, ObservableSource<Level1Keypoint>>() {
                    @Override
                    public ObservableSource<Level1Keypoint> apply(Level1Keypoint keypoint) throws Exception {
                        return loadKeypointDetail(keypoint);
                    }
                })
                .toList()
                // 将收集到的列表重新作为一条数据发射
                .flatMapObservable(Observable::just)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new ApiObserverNew<List<Level1Keypoint>>() {
                    @Override
                    public void onSuccess(List<Level1Keypoint> level1Keypoints) {
                        // Each element is the same keypoint instance that loadKeypointDetail
                        // filled in.
                        getKeypointsLiveData().postValue(level1Keypoints);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Observers read null as a failed load.
                        getKeypointsLiveData().postValue(null);
                    }
                });
    }

    /**
     * Changes the keypoint it is given and emits that same instance, so the caller's list holds
     * the enriched objects.
     */
    public ObservableSource<Level1Keypoint> loadKeypointDetail(Level1Keypoint keypoint) {
        // The prefix is read once here and reused for the chapter request of this keypoint.
        String tiCourse = CourseManager.getInstance().getCurrentCoursePrefix();
        //先获取一级知识点下的知识点，再获取章节目录
        return CourseRepository.getInstance().getKeypoints(tiCourse, keypoint.getId())
                .map(new Function<List<Keypoint>, Level1Keypoint>() {
                    @Override
                    public Level1Keypoint apply(List<Keypoint> keypoints) throws Exception {
                        keypoint.setKeypoints(keypoints);
                        return keypoint;
                    }
                }).flatMap(new Function<Level1Keypoint, ObservableSource<ChaptersAll>>() {
                    @Override
                    public ObservableSource<ChaptersAll> apply(Level1Keypoint keypoint) throws Exception {

                        // 0 means no chapter book, and only a positive id triggers the chapter
                        // request.
                        int keypointBookId = 0;//保存目录的变量
                        //  menu类型2对应章节目录
                        if (!CollectionUtils.isEmpty(keypoint.getMenus())) {
                            for (Level1Keypoint.Menu menu : keypoint.getMenus()) {
                                // The first type-2 menu wins. For example, menus of types 1, 2, 2
                                // with book ids 7, 9, 11 give 9.
                                if (menu.getType() == 2) {
                                    keypointBookId = menu.getKeypointBookId();
                                    break;
                                }
                            }
                        }

                        if (keypointBookId > 0) {
                            return fetchChapters(tiCourse, keypointBookId);
                        }
                        // An empty ChaptersAll keeps the chain emitting, so a keypoint without a
                        // book still reaches the list, just without chapters.
                        return Observable.just(new ChaptersAll());
                    }
                }).map(new Function<ChaptersAll, Level1Keypoint>() {
                    @Override
                    public Level1Keypoint apply(ChaptersAll chaptersAll) throws Exception {
                        // Chapters are set only when the list is non-empty, so an empty or
                        // fallback result leaves the keypoint's chaptersAll unchanged.
                        if (null != chaptersAll && !CollectionUtils.isEmpty(chaptersAll.getChapters())) {
                            keypoint.setChaptersAll(chaptersAll);
                        }

                        return keypoint;
                    }
                });
    }


}
