/*
 * Checks TikuHomeFragment hosted alone in a BaseActivity, with the followed exams read from the
 * "favorite_quiz_list" preference and each card's course list, menu and banner served by a
 * MockWebServer. Each test writes favourites and server answers first, then hosts the fragment and
 * waits until the current card shows the expected course name. Tabs and pager pages move together,
 * late or failed answers must not disturb the shown card, and with nothing followed the fragment
 * opens exam selection until a local broadcast reports a new favourite.
 */
package com.vallenix.android.module.home.tiku;

import static com.vallenix.android.yiliao.home.YiliaoTikuHomeFragmentTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.vallenix.android.TestSupport;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.business.common.model.CourseSet;
import com.vallenix.android.business.common.model.Quiz;
import com.vallenix.android.business.tiku.common.model.FavoriteQuiz;
import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;
import com.vallenix.android.module.yiliao.app.targetexam.TargetExamSelectActivity;
import com.vallenix.android.yixue.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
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

/**
 * The other version's practice tab hosted on its own, one card per followed exam.
 */
@RunWith(RobolectricTestRunner.class)
public class TikuHomeFragmentTest {

    private MockWebServer server;
    /** Path to body; an empty body answers 500, a body starting with "~" answers late. */
    private final Map<String, String> answers = new ConcurrentHashMap<>();

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String body = answers.get(request.getRequestUrl().encodedPath());
                // Paths with no entry answer 404; the "~" mark is stripped from the body and
                // delays the headers by 300 ms.
                return body == null ? new MockResponse().setResponseCode(404)
                        : body.isEmpty() ? new MockResponse().setResponseCode(500)
                        : new MockResponse().setBody(body.replace("~", ""))
                                .setHeadersDelay(body.startsWith("~") ? 300 : 0, TimeUnit.MILLISECONDS);
            }
        });
        TestSupport.signIn();
        // Clears the preferences so favourites written by an earlier test do not carry over.
        PreferenceManager.getInstance().getPreferences().edit().clear().commit();
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.stopServer(server);
    }

    /**
     * The quiz id is the course set id times ten, so 2 gives 20, and every quiz is named "执业".
     */
    private static FavoriteQuiz favourite(int id, String prefix, String name) {
        FavoriteQuiz favourite = new FavoriteQuiz();
        favourite.courseSet = new CourseSet();
        favourite.courseSet.id = id;
        favourite.courseSet.prefix = prefix;
        favourite.courseSet.name = name;
        favourite.quiz = new Quiz();
        favourite.quiz.id = id * 10;
        favourite.quiz.name = "执业";
        return favourite;
    }

    /**
     * Serves the course set's list with one course, id 7, whose prefix is course, plus that
     * course's menu with one cover entry; late is "~" to delay both answers or "" for none.
     */
    private void serve(String courseSet, String course, String name, String late) {
        answers.put("/android/" + courseSet + "/courses", late + "{\"code\":1,\"data\":[{\"id\":7,\"prefix\":\"" + course
                + "\",\"name\":\"" + name + "\"}]}");
        answers.put("/android/" + course + "/menu", late + "{\"code\":1,\"data\":{\"cover\":[{\"type\":\"paper\","
                + "\"name\":\"历年真题\"}],\"searchable\":true}}");
    }

    /**
     * Writes the followed exams as one JSON list in tab order; commit makes the write synchronous,
     * so it lands before the fragment is hosted.
     */
    private static void follow(FavoriteQuiz... favourites) {
        PreferenceManager.getInstance().getPreferences().edit()
                .putString("favorite_quiz_list", JsonMapper.getInstance().toJson(Arrays.asList(favourites))).commit();
    }

    private TikuHomeFragment host() {
        // commitNow attaches the fragment synchronously, so its views exist when host returns.
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        TikuHomeFragment fragment = new TikuHomeFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /** Two followed exams, 医学 (selected, its answers late when firstLate is "~") and 药学. */
    private TikuHomeFragment hostTwoCardsOnTheFirst(String firstLate) {
        // Marking 医学 as the current course set and quiz makes the first tab the selected one.
        CourseSetManager.getInstance().setCourseSet(favourite(1, "yixue", "医学").courseSet);
        QuizManager.getInstance().setQuiz(favourite(1, "yixue", "医学").quiz);
        serve("yixue", "lczyys", "临床执业医师", firstLate);
        serve("yaoshi", "yszg", "药师资格", "");
        follow(favourite(1, "yixue", "医学"), favourite(2, "yaoshi", "药学"));
        return host();
    }

    /**
     * The adapter's fragment for the current page; it can be null before the pager has created it,
     * which course allows for.
     */
    private static HomeCardFragment page(TikuHomeFragment fragment) {
        return (HomeCardFragment) ((CardPagerAdapter) fragment.viewPager.getAdapter())
                .getFragment(fragment.viewPager.getCurrentItem());
    }

    private static String course(TikuHomeFragment fragment) {
        return page(fragment) == null ? null : page(fragment).courseView.getText().toString();
    }

    @Test
    public void showsOneCardPerFavouriteAndLoadsTheSelectedOne() throws Exception {
        FavoriteQuiz selected = favourite(2, "yaoshi", "药学");
        CourseSetManager.getInstance().setCourseSet(selected.courseSet);
        QuizManager.getInstance().setQuiz(selected.quiz);
        serve("yixue", "lczyys", "临床执业医师", "");
        serve("yaoshi", "yszg", "药师资格", "~");
        // The banner ends ten minutes ahead, so its text is still current and shows as the title.
        answers.put("/android/yszg/banner/string", "{\"code\":1,\"data\":{\"bannerString\":{\"content\":\"冲刺季\","
                + "\"endTime\":" + (System.currentTimeMillis() + 600000) + "}}}");
        follow(favourite(1, "yixue", "医学"), selected);

        TikuHomeFragment fragment = host();
        // The selected card's answers come late, so the checks wait for its course to load.
        waitFor(() -> "药师资格".equals(course(fragment)));
        assertEquals(2, fragment.tabLayout.getTabCount());
        // The current course set is the second favourite, so tab 1 starts selected.
        assertEquals(1, fragment.tabLayout.getSelectedTabPosition());
        assertEquals("药师资格", course(fragment));
        // The single cover entry served gives one menu child.
        assertEquals(1, page(fragment).menuView.getChildCount());
        assertEquals("冲刺季", fragment.title.getText().toString());
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.course).getVisibility());
        // Each load showed the progress dialog and dismissed it: none is left over the card.
        for (Fragment shown : fragment.getParentFragmentManager().getFragments()) {
            assertFalse(shown instanceof FbProgressDialogFragment);
        }
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aCardLoadedAfterASwipeLeavesThePageShownAlone() throws Exception {
        TikuHomeFragment fragment = hostTwoCardsOnTheFirst("~");
        fragment.viewPager.setCurrentItem(1);
        waitFor(() -> "药师资格".equals(course(fragment)));
        // The first card's answers come late, after the swipe.
        Thread.sleep(1000);
        // The 1 s wait outlasts the 300 ms delay, and idling then delivers the late answers; the
        // page must still show the second card's course.
        TestSupport.idle();
        assertEquals("药师资格", course(fragment));
    }

    @Test
    public void aTappedTabShowsItsCard() throws Exception {
        TikuHomeFragment fragment = hostTwoCardsOnTheFirst("");
        waitFor(() -> "临床执业医师".equals(course(fragment)));
        // Clicking the tab's own view also moves the pager to page 1.
        fragment.tabLayout.getTabAt(1).getView().performClick();
        waitFor(() -> "药师资格".equals(course(fragment)));
        assertEquals(1, fragment.viewPager.getCurrentItem());
        assertEquals("药师资格", course(fragment));
    }

    @Test
    public void failedLoadShowsRetryThatLoadsAgain() throws Exception {
        // An empty body makes the course list answer 500.
        answers.put("/android/yaoshi/courses", "");
        follow(favourite(2, "yaoshi", "药学"));
        TikuHomeFragment fragment = host();
        waitFor(() -> page(fragment) != null && page(fragment).retryView.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, page(fragment).retryView.getVisibility());
        assertEquals("加载失败，请重试", ShadowToast.getTextOfLatestToast());

        // The answers are served before the retry, so the retry succeeds and hides the retry view.
        serve("yaoshi", "yszg", "药师资格", "");
        page(fragment).retryView.performClick();
        waitFor(() -> "药师资格".equals(course(fragment)));
        assertEquals("药师资格", course(fragment));
        assertEquals(View.GONE, page(fragment).retryView.getVisibility());
    }

    @Test
    public void noFavouriteOpensTheExamSelectionAndAFollowedExamBringsItsCard() throws Exception {
        // setUp cleared the preferences, so no exam is followed and hosting starts the exam
        // selection screen.
        TikuHomeFragment fragment = host();
        Intent intent = TestSupport.awaitStarted();
        assertEquals(TargetExamSelectActivity.class.getName(), intent.getComponent().getClassName());

        follow(favourite(2, "yaoshi", "药学"));
        // After the new favourite is written, this local broadcast makes the fragment rebuild its
        // tabs, giving one.
        LocalBroadcastManager.getInstance(fragment.requireContext()).sendBroadcast(new Intent("favorite.quiz.list.changed"));
        TestSupport.idle();
        assertEquals(1, fragment.tabLayout.getTabCount());
    }
}
