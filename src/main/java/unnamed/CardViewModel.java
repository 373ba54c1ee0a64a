/*
 * Runs two network steps on the IO scheduler. First it lists the courses of the card's course set
 * and picks one, then it fetches that course's menu and banner together and writes everything into
 * the Card. The result comes back on the main thread, where the chosen course is saved to
 * CourseResolver before onLoaded runs. Pending loads share one CompositeDisposable and are
 * disposed when the ViewModel is cleared.
 */
package unnamed;

import androidx.lifecycle.ViewModel;

import com.vallenix.android.business.tiku.common.model.CourseWithConfig;
import com.vallenix.android.module.home.api.MenuListApi;
import com.vallenix.android.module.home.tiku.cardloader.Card;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.uni.api.BannerApi;

import java.util.function.Function;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Loads a home card for a course: its course set's courses, then the course's menu and header
 * banner. The course asked for is kept when the set has it, else the set's first course; the one
 * loaded is remembered for the card's course set and quiz.
 */
public class CardViewModel extends ViewModel {

    /**
     * Holds every loadCard subscription; onCleared disposes them all so no callback runs after the
     * owner is gone.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public void loadCard(Card card, int courseId, Function<Card, Boolean> onLoaded, Function<Throwable, Boolean> onError) {
        disposables.add(CourseRepository.getInstance().listCourses(card.getCourseSetPrefix(), card.getQuizId())
                .flatMap(courses -> {
                    // Starts with the first course, then the loop replaces it with the one whose
                    // id equals courseId. For example, ids [7, 9] with courseId 9 pick 9, with
                    // courseId 4 pick 7, and an empty list leaves null.
                    CourseWithConfig course = courses.isEmpty() ? null : courses.get(0);
                    for (CourseWithConfig item : courses) {
                        if (item.getId() == courseId) {
                            course = item;
                        }
                    }
                    // With no course at all, the requested id and the card's own prefix are still
                    // used, so the menu and banner are asked for under the course set prefix.
                    int loadedCourseId = course == null ? courseId : course.getId();
                    String prefix = course == null ? card.getCourseSetPrefix() : course.getPrefix();
                    // A card without its banner still shows, under the default title.
                    return Observable.zip(MenuListApi.getInstance().getMenuInfo(prefix),
                            BannerApi.getBanner(prefix).onErrorReturnItem(new BaseRsp<>()),
                            (menu, banner) -> {
                                // The card passed in is changed in place and returned, so onLoaded
                                // receives that same object.
                                card.courseList = courses;
                                card.currentCourse = loadedCourseId;
                                card.menuInfo = menu.getData();
                                card.banner = banner.getData();
                                card.infoLoaded = true;
                                return card;
                            });
                })
                .subscribeOn(IoScheduler.io())
                .observeOn(MainThreadScheduler.mainThread())
                .subscribe(loaded -> {
                    // Saved before onLoaded, so code it triggers already reads the course just
                    // loaded. The Boolean results of onLoaded and onError are ignored.
                    CourseResolver.getInstance().setCourseId(loaded.getCourseSetId(), loaded.getQuizId(), loaded.currentCourse);
                    onLoaded.apply(loaded);
                }, onError::apply));
    }

    @Override
    protected void onCleared() {
        disposables.clear();
    }
}
