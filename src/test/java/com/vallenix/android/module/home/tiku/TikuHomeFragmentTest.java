package com.vallenix.android.module.home.tiku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.vallenix.android.TestSupport;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.business.common.model.CourseSet;
import com.vallenix.android.business.common.model.Quiz;
import com.vallenix.android.business.tiku.common.model.FavoriteQuiz;
import com.vallenix.android.module.yiliao.app.targetexam.TargetExamSelectActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import unnamed.CardPagerAdapter;
import unnamed.CourseSetManager;
import unnamed.JsonMapper;
import unnamed.PreferenceManager;
import unnamed.QuizManager;

import static com.vallenix.android.yiliao.home.YiliaoTikuHomeFragmentTest.waitFor;

/**
 * The other version's practice tab hosted on its own: one card per favourite exam, the selected
 * card loaded from the server, a retry when that fails, the exam selection when there is none.
 */
@RunWith(RobolectricTestRunner.class)
public class TikuHomeFragmentTest {

    private MockWebServer server;
    /** Path to body; an empty body answers 500, a path in slow answers late. */
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    private final Map<String, Boolean> slow = new ConcurrentHashMap<>();

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String body = answers.get(request.getRequestUrl().encodedPath());
                MockResponse response = body == null ? new MockResponse().setResponseCode(404)
                        : body.isEmpty() ? new MockResponse().setResponseCode(500) : new MockResponse().setBody(body);
                return slow.containsKey(request.getRequestUrl().encodedPath())
                        ? response.setHeadersDelay(300, TimeUnit.MILLISECONDS) : response;
            }
        });
        TestSupport.signIn();
        PreferenceManager.getInstance().getPreferences().edit().clear().commit();
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.stopServer(server);
    }

    private static FavoriteQuiz favourite(int id, String prefix, String name, String quizName) {
        FavoriteQuiz favourite = new FavoriteQuiz();
        favourite.courseSet = new CourseSet();
        favourite.courseSet.id = id;
        favourite.courseSet.prefix = prefix;
        favourite.courseSet.name = name;
        favourite.quiz = new Quiz();
        favourite.quiz.id = id * 10;
        favourite.quiz.name = quizName;
        return favourite;
    }

    private void serveCourse(String courseSet, String course, String name, boolean late) {
        answers.put("/android/" + courseSet + "/courses",
                "{\"code\":1,\"data\":[{\"id\":7,\"prefix\":\"" + course + "\",\"name\":\"" + name + "\"}]}");
        answers.put("/android/" + course + "/menu",
                "{\"code\":1,\"data\":{\"cover\":[{\"type\":\"paper\",\"name\":\"历年真题\"}],\"searchable\":true}}");
        if (late) {
            slow.put("/android/" + courseSet + "/courses", true);
            slow.put("/android/" + course + "/menu", true);
        }
    }

    private TikuHomeFragment host(FavoriteQuiz... favourites) {
        if (favourites.length > 0) {
            PreferenceManager.getInstance().getPreferences().edit()
                    .putString("favorite_quiz_list", JsonMapper.getInstance().toJson(Arrays.asList(favourites))).commit();
        }
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        TikuHomeFragment fragment = new TikuHomeFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private static HomeCardFragment page(TikuHomeFragment fragment) {
        return (HomeCardFragment) ((CardPagerAdapter) fragment.viewPager.getAdapter())
                .getFragment(fragment.viewPager.getCurrentItem());
    }

    @Test
    public void showsOneCardPerFavouriteAndLoadsTheSelectedOne() throws Exception {
        FavoriteQuiz selected = favourite(2, "yaoshi", "药学", "执业药师");
        CourseSetManager.getInstance().setCourseSet(selected.courseSet);
        QuizManager.getInstance().setQuiz(selected.quiz);
        serveCourse("yixue", "lczyys", "临床执业医师", false);
        serveCourse("yaoshi", "yszg", "药师资格", true);
        answers.put("/android/yszg/banner/string", "{\"code\":1,\"data\":{\"bannerString\":{\"content\":\"冲刺季\",\"endTime\":"
                + (System.currentTimeMillis() + 600000) + "}}}");

        TikuHomeFragment fragment = host(favourite(1, "yixue", "医学", "执业医师"), selected);
        waitFor(() -> page(fragment) != null && "药师资格".contentEquals(page(fragment).courseView.getText()));

        assertEquals(2, fragment.tabLayout.getTabCount());
        assertEquals("医学-执业医师", fragment.tabLayout.getTabAt(0).getTabView().getTextView().getText().toString());
        assertEquals(1, fragment.tabLayout.getSelectedTabPosition());
        assertEquals("药师资格", page(fragment).courseView.getText().toString());
        assertEquals(1, page(fragment).menuView.getChildCount());
        assertEquals("冲刺季", fragment.title.getText().toString());
        assertEquals(View.VISIBLE, fragment.getView().findViewById(com.vallenix.android.yixue.R.id.course).getVisibility());
    }

    @Test
    public void failedLoadShowsRetryThatLoadsAgain() throws Exception {
        answers.put("/android/yaoshi/courses", "");
        TikuHomeFragment fragment = host(favourite(2, "yaoshi", "药学", "执业药师"));
        waitFor(() -> page(fragment) != null && page(fragment).retryView.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, page(fragment).retryView.getVisibility());
        assertEquals("加载失败，请重试", ShadowToast.getTextOfLatestToast());

        serveCourse("yaoshi", "yszg", "药师资格", false);
        page(fragment).retryView.performClick();
        waitFor(() -> "药师资格".contentEquals(page(fragment).courseView.getText()));
        assertEquals("药师资格", page(fragment).courseView.getText().toString());
        assertEquals(View.GONE, page(fragment).retryView.getVisibility());
    }

    @Test
    public void noFavouriteOpensTheExamSelection() throws Exception {
        host();
        Intent intent = TestSupport.awaitStarted();
        assertEquals(TargetExamSelectActivity.class.getName(), intent.getComponent().getClassName());
    }
}
