/*
 * Runs EssayExerciseReportActivity against a MockWebServer whose dispatcher answers from the
 * bodies map keyed by path. The tests check rendering of both report kinds, the invalid-id exit, a
 * load failure, route links, and a late answer after the screen has closed. setUp signs in user 1
 * and points HttpSettings.SERVER_PROPERTY at the server, and tearDown reverses both. A test fills
 * bodies before starting the activity, and waitUntil idles the main looper until a view shows that
 * the async load has rendered.
 */
package com.vallenix.android.essay.feature.exercise.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.business.common.model.User;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.yixue.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import unnamed.HttpSettings;
import unnamed.UserManager;
import unnamed.Router;

@RunWith(RobolectricTestRunner.class)
public class EssayExerciseReportActivityTest {

    /**
     * Exercise 7 is the id every test passes, so this is the only report path the activity
     * requests.
     */
    private static final String REPORT = "/android/shenlun/exercises/7/report/v2";

    /**
     * This map is read by the dispatcher on server threads. A path with no entry gets a 404, which
     * failedLoadShowsFailure relies on.
     */
    private final Map<String, String> bodies = new HashMap<>();
    private final MockWebServer server = new MockWebServer();
    /** Holds back the answers to bodies starting with "~" until the test releases them. */
    private final CountDownLatch lateAnswers = new CountDownLatch(1);

    /**
     * A plain Activity registered for both routes lets the test read the intents sent by the
     * analysis link and the pay button.
     */
    @Route({"/shenlun/analysis", "/member/pay"})
    public static class RouteTarget extends Activity {
    }

    /**
     * Forcing isMockExam to true drives the mock-exam title and the jamStat-based figures.
     */
    public static class MockExamReportActivity extends EssayExerciseReportActivity {
        @Override
        protected boolean isMockExam() {
            return true;
        }
    }

    @Before
    public void setUp() throws Exception {
        User user = new User();
        user.id = 1;
        UserManager.getInstance().setUser(user);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                // The query string is cut off before lookup, so
                // "/android/shenlun/exercises/7/report/v2?x=1" still finds REPORT.
                String body = bodies.get(request.getPath().replaceAll("\\?.*", ""));
                // A body starting with "~" answers once lateAnswers is released.
                if (body != null && body.startsWith("~")) {
                    // The wait is bounded at five seconds so that an unreleased latch cannot hang
                    // the server thread. Once the latch is counted down, every later await returns
                    // at once.
                    lateAnswers.await(5, TimeUnit.SECONDS);
                }
                // The "~" marker is removed before sending, so the client gets plain JSON.
                return body == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(body.replace("~", ""));
            }
        });
        server.start();
        System.setProperty(HttpSettings.SERVER_PROPERTY, server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty(HttpSettings.SERVER_PROPERTY);
        server.shutdown();
    }

    /**
     * The id goes in as a long extra under exerciseId. setup() takes the activity through create,
     * start and resume, which is when the load begins.
     */
    private <T extends EssayExerciseReportActivity> T start(Class<T> cls, long exerciseId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("exerciseId", exerciseId);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * This allows up to 250 rounds of idling plus a 20 ms sleep, about five seconds. The final
     * assert fails the test if the condition never held.
     */
    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void rendersAnalysesReport() throws Exception {
        // For these figures the test expects the following text. elapsedTime 5400000 ms is 90
        // minutes, shown as 01:30. Three analyses with answerCount 2 give "共3道，未答1道". score 68.5
        // over fullMark 100 gives "68.5/100分", and paperHighestScore 88 fills the first detail
        // cell.
        bodies.put(REPORT, "{\"type\":1,\"name\":\"国考申论\",\"paperScoreRank\":3,\"score\":68.5,\"fullMark\":100,"
                + "\"paperHighestScore\":88,\"paperAverageScore\":61.25,\"reportType\":2,\"answerCount\":2,\"elapsedTime\":5400000,"
                + "\"analyses\":[{\"type\":\"归纳概括题\",\"score\":14,\"presetScore\":15},{\"type\":\"综合分析题\"},{\"type\":\"文章写作题\"}]}");
        EssayExerciseReportActivity activity = start(EssayExerciseReportActivity.class, 7);
        // The exam status container turning visible is taken as the sign that the report has
        // rendered.
        waitUntil(() -> activity.examStatusContainer.getVisibility() == View.VISIBLE);

        assertEquals("批改报告", text(activity, R.id.title_bar_title));
        assertEquals("排名第3", text(activity, R.id.rank_view));
        assertEquals("68.5/100分", ((TextView) activity.reportScorePanel.getChildAt(1)).getText().toString());
        assertEquals("88\n最高分", ((TextView) activity.reportDetailPanel.getChildAt(0)).getText().toString());
        assertEquals("共3道，未答1道，用时01:30", activity.examStatusDetailView.getText().toString());
        assertEquals(3, activity.examStatusItemsContainer.getChildCount());
    }

    @Test
    public void rendersDiagnosesMockReport() throws Exception {
        // In the mock report the highest score comes from jamStat (92), not paperHighestScore.
        // elapsedTime 2700000 ms is shown as 00:45 and presetTime 3600000 ms as 01:00. Two
        // diagnoses with answerCount 2 leave 0 unanswered.
        bodies.put(REPORT, "{\"type\":2,\"name\":\"模考\",\"score\":30,\"fullMark\":100,\"reportType\":1,\"answerCount\":2,"
                + "\"jamStat\":{\"highestScore\":92,\"avgScore\":55},\"elapsedTime\":2700000,\"presetTime\":3600000,"
                + "\"diagnoses\":[{\"type\":\"归纳概括题\"},{\"type\":\"文章写作题\"}]}");
        MockExamReportActivity activity = start(MockExamReportActivity.class, 7);
        waitUntil(() -> activity.examStatusContainer.getVisibility() == View.VISIBLE);

        assertEquals("模考报告", text(activity, R.id.title_bar_title));
        assertEquals("92\n最高分", ((TextView) activity.reportDetailPanel.getChildAt(0)).getText().toString());
        assertEquals("共2道，未答0道，用时00:45，规定时间01:00", activity.examStatusDetailView.getText().toString());
        assertEquals(2, activity.examStatusItemsContainer.getChildCount());
    }

    @Test
    public void negativeExerciseIdToastsAndFinishes() {
        // An id of -1 is rejected during setup with a toast and finish, so no body is needed.
        EssayExerciseReportActivity activity = start(EssayExerciseReportActivity.class, -1);

        assertEquals("非法调用", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aReportArrivingAfterTheScreenClosedIsDropped() throws Exception {
        // The leading "~" makes the dispatcher hold this answer until lateAnswers is released.
        bodies.put(REPORT, "~{\"type\":1,\"name\":\"国考申论\",\"score\":68.5,\"fullMark\":100}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EssayExerciseReportActivity.class).putExtra("exerciseId", 7L);
        // destroy() follows setup() straight away, so the screen closes while the request is still
        // held.
        EssayExerciseReportActivity activity = Robolectric.buildActivity(EssayExerciseReportActivity.class, intent).setup().destroy().get();
        lateAnswers.countDown();
        // The 800 ms sleep gives the released response time to arrive and post its result. The
        // idle below then runs whatever was posted.
        Thread.sleep(800);
        shadowOf(Looper.getMainLooper()).idle();
        // A null report shows that the late result was not applied to the destroyed activity.
        assertNull(activity.report);
    }

    @Test
    public void failedLoadShowsFailure() throws Exception {
        // No body is registered, so the report request gets a 404 and the activity takes its
        // failure path.
        EssayExerciseReportActivity activity = start(EssayExerciseReportActivity.class, 7);
        waitUntil(() -> activity.loadFailedView.getVisibility() == View.VISIBLE);

        assertEquals(View.GONE, activity.scrollView.getVisibility());
        assertEquals(View.GONE, activity.reportDetailView.getVisibility());
    }

    @Test
    public void detailLinkAndPayButtonOpenTheirRoutes() throws Exception {
        Router.getInstance().register(RouteTarget.class);
        // Once paperId 201 with hasVideo is set, the episodes body keyed by "201" lets the video
        // card appear, and the test waits for that card.
        bodies.put(REPORT, "{\"type\":1,\"paperId\":201,\"reportType\":2,\"hasVideo\":true}");
        bodies.put("/android/gwy/episodes/biz", "{\"code\":1,\"data\":{\"201\":{\"id\":5,\"title\":\"试卷分析视频\"}}}");
        EssayExerciseReportActivity activity = start(EssayExerciseReportActivity.class, 7);
        waitUntil(() -> activity.videoCardView.getVisibility() == View.VISIBLE);

        activity.reportDetailView.performClick();
        Intent analysis = shadowOf(activity).getNextStartedActivity();
        assertEquals(RouteTarget.class.getName(), analysis.getComponent().getClassName());
        // The exercise id reaches the analysis route as the string "7", not as a long.
        assertEquals("7", analysis.getStringExtra("exerciseId"));

        activity.findViewById(R.id.vip_video_pay).performClick();
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals("shenlun", pay.getStringExtra("tiCourse"));
        // fb_source is expected to embed the paperId, 201.
        assertEquals("member_paper_shenlun_201", pay.getStringExtra("fb_source"));
    }
}
