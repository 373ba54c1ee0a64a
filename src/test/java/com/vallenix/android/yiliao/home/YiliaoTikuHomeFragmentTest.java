/*
 * Tests the home practice tab and its cards against a MockWebServer. For each request path, the
 * server serves an explicit answer if one is set, otherwise a sample file under stubs/data. An
 * empty answer gives a 500 and a missing one a 404. Full-screen tests build HomeActivity and poll
 * with `waitFor` until the tab and the progress dialog settle. They then inspect the fragment's
 * views and adapters. Other tests put a single card view into a bare FbActivity and drive it
 * directly with parsed JSON.
 */
package com.vallenix.android.yiliao.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.vallenix.android.TestSupport;
import com.vallenix.android.business.question.data.Keypoint;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;
import com.vallenix.android.home.ti.keypoint.BriefExerciseInfo;
import com.vallenix.android.module.home.HomeActivity;
import com.vallenix.android.module.yiliao.app.targetexam.TargetExamSelectActivity;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.yiliao.home.banner.BannerAdapter;
import com.vallenix.android.yiliao.home.exercise_card.ExerciseCard;
import com.vallenix.android.yiliao.home.exercise_card.ExerciseCardViewModel;
import com.vallenix.android.yiliao.home.exercise_card.level_1_keypoint.Level1Keypoint;
import com.vallenix.android.yiliao.home.exercise_card.level_1_keypoint.Level1KeypointPage;
import com.vallenix.android.yiliao.home.exercise_card.level_1_keypoint.Level1TabView;
import com.vallenix.android.yiliao.home.keypoint_tree.KeypointTreeAdapter;
import com.vallenix.android.yiliao.home.keypoint_tree.KeypointTreeView;
import com.vallenix.android.yiliao.home.learn_time.LearnTimeSummary;
import com.vallenix.android.yiliao.home.learn_time.LearnTimeSummaryView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import unnamed.Analytics;
import unnamed.JsonMapper;
import unnamed.KeypointUtils;
import unnamed.Router;

/**
 * The practice tab against served data (the sample data, some paths answered otherwise), and the
 * rules of its cards.
 */
@RunWith(RobolectricTestRunner.class)
public class YiliaoTikuHomeFragmentTest {

    private MockWebServer server;
    /** Path to body; an empty body answers 500. Other paths get the sample data. */
    private final Map<String, String> answers = new HashMap<>();

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getRequestUrl().encodedPath();
                String body = answers.get(path);
                // The stub file mirrors the request path, e.g. /android/lczyys/menu maps to
                // stubs/data/android/lczyys/menu.json.
                File file = new File("stubs/data" + path + ".json");
                try {
                    // An explicit answer takes precedence; the file is read only when there is
                    // none.
                    if (body == null && file.isFile()) {
                        body = new String(Files.readAllBytes(file.toPath()), "UTF-8");
                    }
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
                // Three outcomes: no answer and no file gives a 404; an empty answer gives a 500,
                // which is how a server error is simulated; anything else gives a 200 with that
                // body.
                return body == null ? new MockResponse().setResponseCode(404)
                        : body.isEmpty() ? new MockResponse().setResponseCode(500) : new MockResponse().setBody(body);
            }
        });
        TestSupport.signIn();
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.stopServer(server);
    }

    /**
     * Unlike the note test's helper, this one does not assert. It gives up after 300 rounds of 20
     * ms, and callers assert on their own.
     */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            TestSupport.idle();
            Thread.sleep(20);
        }
        TestSupport.idle();
    }

    private HomeActivity home() {
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /**
     * HomeActivity adds the practice tab under its class name as the fragment tag.
     */
    private static YiliaoTikuHomeFragment tab(HomeActivity activity) {
        return (YiliaoTikuHomeFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(YiliaoTikuHomeFragment.class.getName());
    }

    /**
     * Loading means the progress dialog fragment is still attached.
     */
    private static boolean loading(FbActivity activity) {
        return activity.getSupportFragmentManager().findFragmentByTag(FbProgressDialogFragment.class.getName()) != null;
    }

    @Test
    public void loadsTargetExamAndShowsItsCards() throws Exception {
        // Banner time windows are built around the current clock so they do not depend on when the
        // test runs.
        long now = System.currentTimeMillis();
        // Banners 1 and 4 are live. Banner 2 has already ended and banner 3 has not started, so
        // only images "a" and "d" should remain.
        answers.put("/android/lczyys/banners", "{\"code\":1,\"data\":{\"banners\":{\"datas\":["
                + "{\"id\":1,\"imageUrl\":\"a\",\"startTime\":0,\"endTime\":" + (now + 60000) + "},"
                + "{\"id\":2,\"imageUrl\":\"expired\",\"startTime\":0,\"endTime\":" + (now - 60000) + "},"
                + "{\"id\":3,\"imageUrl\":\"later\",\"startTime\":" + (now + 60000) + ",\"endTime\":" + (now + 120000) + "},"
                + "{\"id\":4,\"imageUrl\":\"d\",\"startTime\":0,\"endTime\":" + (now + 60000) + "}]}}}");
        // Six menu entries, one of which has an unknown type that should be filtered out.
        answers.put("/android/lczyys/menu", "{\"code\":1,\"data\":{\"cover\":[{\"type\":\"paper\",\"name\":\"真题\"},"
                + "{\"type\":\"unknown\",\"name\":\"未知\"},{\"type\":\"jam\",\"name\":\"模考\"},{\"type\":\"instant\",\"name\":\"练习\"},"
                + "{\"type\":\"template\",\"name\":\"组卷\"},{\"type\":\"hszg_jam\",\"name\":\"护士\"}]}}");
        HomeActivity activity = home();
        YiliaoTikuHomeFragment fragment = tab(activity);
        // Waits until the exercise card has tabs and the progress dialog is gone, i.e. every load
        // has finished.
        waitFor(() -> fragment.exerciseCard.tabLayout.getTabCount() > 0 && !loading(activity));

        assertEquals("临床执业医师·北京", fragment.targetExamTitleView.getText().toString());
        assertFalse(loading(activity));

        BannerAdapter banners = fragment.bannerView.adapter;
        assertEquals(View.VISIBLE, fragment.bannerView.getVisibility());
        assertEquals(Arrays.asList("a", "d"), banners.items);
        // The adapter reports Integer.MAX_VALUE for an endless carousel. With two banners, an even
        // position maps to the first one.
        assertEquals(Integer.MAX_VALUE, banners.getItemCount());
        assertEquals(0, fragment.bannerView.viewPager2.getCurrentItem() % 2);
        // A tap on the second banner shown reports banner 4, not the expired one listed second.
        banners.clickListener.onBannerClick(fragment.bannerView, "d", 1);
        // Clicking position 1 of the filtered list reports banner id 4 in the last analytics
        // event, not the expired banner 2.
        assertEquals(4, Analytics.events.get(Analytics.events.size() - 1).second.get("banner_id"));

        // Values come from the sample learn-time data.
        assertEquals("21", fragment.learnTimeSummaryView.todayLearnTimeValue.getText().toString());
        assertEquals("分钟", fragment.learnTimeSummaryView.todayLearnTimeUnit.getText().toString());
        assertEquals("42", fragment.learnTimeSummaryView.totalLearnDaysValue.getText().toString());

        // The unknown type is dropped; five items make two pages of four, with dots.
        assertEquals(5, fragment.menuCard.adapter.items.size());
        // Five items at four per page give two pages, hence two and visible dots.
        assertEquals(2, fragment.menuCard.adapter.getItemCount());
        assertEquals(View.VISIBLE, fragment.menuCard.dotsIndicator.getVisibility());

        assertEquals(View.VISIBLE, fragment.exerciseCard.getVisibility());
        // The sample level-1 keypoint data yields two tabs.
        assertEquals(2, fragment.exerciseCard.tabLayout.getTabCount());
        assertEquals("基础医学", ((Level1TabView) fragment.exerciseCard.tabLayout.getTabAt(0).getCustomView()).titleView.getText());
    }

    @Test
    public void withoutTargetExamOpensSelectionAndFinishes() throws Exception {
        // A non-success code here means no target exam has been chosen.
        answers.put("/android/tiku/target_exam/selected/get", "{\"code\":-1,\"msg\":\"未选择\"}");
        HomeActivity activity = home();
        waitFor(activity::isFinishing);

        assertTrue(activity.isFinishing());
        assertEquals(TargetExamSelectActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(loading(activity));
    }

    @Test
    public void failedKeypointLoadDismissesLoading() throws Exception {
        // An empty answer makes the level-1 keypoint request return a 500. The card should hide
        // and loading should still be dismissed.
        answers.put("/android/yiliao/keypoints/level1", "");
        HomeActivity activity = home();
        YiliaoTikuHomeFragment fragment = tab(activity);
        waitFor(() -> fragment.exerciseCard.getVisibility() == View.GONE && !loading(activity));

        assertFalse(loading(activity));
        assertEquals(View.GONE, fragment.exerciseCard.getVisibility());
        assertEquals("临床执业医师·北京", fragment.targetExamTitleView.getText().toString());
    }

    @Test
    public void learnTimeShowsSecondsUnderAMinuteElseMinutes() {
        LearnTimeSummaryView view = new LearnTimeSummaryView(home());
        // 59 seconds stays in seconds; 150 seconds becomes minutes and is truncated to 2, not
        // rounded to 3.
        view.bindSummary(JsonMapper.getInstance().fromJson("{\"todayLearnTime\":59}", LearnTimeSummary.class));
        assertEquals("59", view.todayLearnTimeValue.getText().toString());
        assertEquals("秒", view.todayLearnTimeUnit.getText().toString());
        view.bindSummary(JsonMapper.getInstance().fromJson("{\"todayLearnTime\":150}", LearnTimeSummary.class));
        assertEquals("2", view.todayLearnTimeValue.getText().toString());
        assertEquals("分钟", view.todayLearnTimeUnit.getText().toString());
    }

    @Test
    public void keypointTreeExpandsAndCollapses() throws Exception {
        FbActivity activity = Robolectric.buildActivity(FbActivity.class).setup().get();
        KeypointTreeView tree = new KeypointTreeView(activity);
        activity.setContentView(tree);
        Keypoint parent = JsonMapper.getInstance().fromJson(
                "{\"id\":1,\"name\":\"生理学\",\"count\":3,\"children\":[{\"id\":2,\"name\":\"血液\",\"count\":3}]}", Keypoint.class);
        KeypointUtils.initKeypoint(0, 0, parent);
        tree.showKeypoints(null, new ArrayList<>(Arrays.asList(parent)), null);
        // Rows bind asynchronously, so the test waits for the first row before touching it.
        waitFor(() -> tree.recyclerView.findViewHolderForAdapterPosition(0) != null);
        KeypointTreeAdapter.KeypointTreeLevelViewHolder row =
                (KeypointTreeAdapter.KeypointTreeLevelViewHolder) tree.recyclerView.findViewHolderForAdapterPosition(0);
        assertEquals(View.GONE, row.childTreeView.getVisibility());

        // The icon toggles the row. The same tap updates the child view, the keypoint's expanded
        // flag, the adapter's expandedIds and the child's parent link; the second tap undoes all
        // but the parent link.
        row.iconView.performClick();
        assertEquals(View.VISIBLE, row.childTreeView.getVisibility());
        assertTrue(parent.isExpanded());
        assertTrue(tree.adapter.expandedIds.contains(1));
        assertTrue(parent.getChildren()[0].hasParent());

        row.iconView.performClick();
        assertEquals(View.GONE, row.childTreeView.getVisibility());
        assertFalse(parent.isExpanded());
        assertTrue(tree.adapter.expandedIds.isEmpty());

        // An exercise of this keypoint posted after the tree was shown is the one a tap continues.
        Router.getInstance().register(Exercise.class);
        // The posted exercise's keypointId 1 matches the parent row, so its note view continues
        // exercise 9.
        ViewModelProviders.of(activity).get(ExerciseCardViewModel.class).getBriefInfoLiveData()
                .setValue(JsonMapper.getInstance().fromJson("{\"exerciseId\":9,\"keypointId\":1}", BriefExerciseInfo.class));
        row.parentNoteView.performClick();
        assertEquals("9", shadowOf(activity).getNextStartedActivity().getStringExtra("exerciseId"));
    }

    /** Below other tests' exercise routes, which stay registered. */
    @Route(value = "/{tiCourse}/exercise/{exerciseId}", priority = -1)
    public static class Exercise extends Activity {
    }

    @Test
    public void exerciseCardSwitchesPagesByTab() throws Exception {
        FbActivity activity = Robolectric.buildActivity(FbActivity.class).setup().get();
        ExerciseCard card = new ExerciseCard(activity);
        activity.setContentView(card);
        List<Level1Keypoint> keypoints = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            keypoints.add(JsonMapper.getInstance().fromJson("{\"id\":" + i + ",\"name\":\"科目" + i
                    + "\",\"menus\":[{\"type\":1,\"name\":\"练习\"},{\"type\":2,\"name\":\"背诵\"}]}", Level1Keypoint.class));
        }
        // Three subjects, each with a practice menu and a recite menu.
        card.bindData(null, "lczyys", keypoints, true, new ArrayList<>(), null);
        waitFor(() -> card.keypointAdapter.getItemView(0) != null);
        // On the first tab the left edge shadow is hidden.
        assertEquals(View.GONE, card.shadowLeft.getVisibility());

        // Selecting the last tab moves the pager to page 2 and shows the left shadow but not the
        // right one. It also moves the oval marker from tab 0 to tab 2.
        card.tabLayout.getTabAt(2).select();
        waitFor(() -> card.keypointAdapter.getItemView(2) != null);
        assertEquals(2, card.viewPager2.getCurrentItem());
        assertEquals(View.VISIBLE, card.shadowLeft.getVisibility());
        assertEquals(View.GONE, card.shadowRight.getVisibility());
        assertEquals(View.VISIBLE, ((Level1TabView) card.tabLayout.getTabAt(2).getCustomView()).oval.getVisibility());
        assertEquals(View.GONE, ((Level1TabView) card.tabLayout.getTabAt(0).getCustomView()).oval.getVisibility());

        // Within a subject, the recite tab hides the exercise-mode button that practice shows.
        Level1KeypointPage page = (Level1KeypointPage) card.keypointAdapter.getItemView(2);
        assertEquals(View.VISIBLE, page.exerciseModeButton.getVisibility());
        page.tabLayout.getTabAt(1).select();
        TestSupport.idle();
        assertEquals(1, page.viewPager2.getCurrentItem());
        assertEquals(View.GONE, page.exerciseModeButton.getVisibility());
    }
}
