/*
 * Checks CampChallengeActivity against a CampServer whose answers map is edited between steps.
 * setUp registers a stub Exercise route so the activity's exercise launch becomes an intent the
 * test can inspect. It also serves a two-challenge list and the detail of challenge 11, built from
 * CHALLENGE. start opens the activity through the router and waits until rows render or the
 * activity finishes. The tests then tap a row's start button and check which exercise opens,
 * whether a POST creates one, and how often the detail is fetched again after a result.
 */
package com.vallenix.android.training_camp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.training_camp.challege.CampChallengeActivity;
import com.vallenix.android.yixue.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import unnamed.Analytics;
import unnamed.RouteRequest;
import unnamed.Router;

@RunWith(RobolectricTestRunner.class)
public class CampChallengeActivityTest {

    /**
     * Route-only target: the template captures tiCourse and exerciseId, which then reach the
     * launch intent as string extras.
     */
    @Route("/{tiCourse}/exercise/{exerciseId}")
    public static class Exercise extends Activity {
    }

    /**
     * Template with two holes: the lotteryTickets contents and the first item's correctCount. Item
     * 111 carries exerciseId 5001 with exerciseStatus 0, and item 112 has status 1 and no
     * exercise. Filling in "\"a\",\"b\"" gives two tickets, which the view shows as "抽奖券 2".
     */
    private static final String CHALLENGE = "{\"code\":1,\"data\":{\"id\":11,\"name\":\"第一周\",\"lotteryTickets\":[%s],\"items\":["
            + "{\"id\":111,\"exerciseId\":5001,\"exerciseStatus\":0,\"questionCount\":10,\"correctCount\":%s},"
            + "{\"id\":112,\"exerciseId\":5002,\"exerciseStatus\":1}]}}";

    private CampServer backend;

    @Before
    public void setUp() throws Exception {
        backend = new CampServer();
        Router.getInstance().register(Exercise.class);
        // Keys are encoded paths only, so a query string on the request never affects which answer
        // is returned.
        backend.answers.put("/android/zyys/challenge/1", "{\"code\":1,\"data\":{\"currentIndex\":0,\"challenges\":"
                + "[{\"id\":11,\"name\":\"第一周\"},{\"id\":12,\"name\":\"第二周\"}]}}");
        backend.answers.put("/android/zyys/challenge/1/11", String.format(CHALLENGE, "", 0));
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
    }

    private CampChallengeActivity start() throws Exception {
        Intent intent = Router.getInstance().resolve(RuntimeEnvironment.getApplication(),
                new RouteRequest.Builder().path("/zyys/challenge/1?campName=3班").build());
        CampChallengeActivity activity = Robolectric.buildActivity(CampChallengeActivity.class, intent).setup().get();
        // The wait is bounded, so a broken load shows up as a failed assertion rather than a hang.
        // finishesOnFailedLoad depends on the isFinishing branch.
        CampServer.await(() -> activity.isFinishing() || items(activity).getChildCount() > 0);
        return activity;
    }

    private static ViewGroup items(Activity activity) {
        return activity.findViewById(R.id.challenge_items);
    }

    private static void tapStart(Activity activity, int row) {
        items(activity).getChildAt(row).findViewById(R.id.challenge_item_start).performClick();
    }

    @Test
    public void rendersChallengeReusesUnfinishedExerciseAndRefetchesAfterOk() throws Exception {
        CampChallengeActivity activity = start();
        assertEquals("第一周", activity.binding.title.getText().toString());
        assertEquals(2, items(activity).getChildCount());

        tapStart(activity, 0);
        // get pops the recorded launch, so the next call returns the second launch rather than
        // this one.
        ShadowActivity.IntentForResult exercise = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Exercise.class.getName(), exercise.intent.getComponent().getClassName());
        assertEquals("5001", exercise.intent.getStringExtra("exerciseId"));
        assertEquals("true", exercise.intent.getStringExtra("forbiddenQuit"));
        // Row 0 already has an exercise, so nothing is created.
        assertEquals(0, backend.count("POST"));

        // After a cancelled result the await waits for a second detail fetch that never comes and
        // times out after about four seconds. The assertion then confirms that only the initial
        // fetch happened.
        shadowOf(activity).receiveResult(exercise.intent, Activity.RESULT_CANCELED, null);
        CampServer.await(() -> backend.count("GET /android/zyys/challenge/1/11") > 1);
        assertEquals(1, backend.count("GET /android/zyys/challenge/1/11"));

        // The answer is swapped before the OK result, so the refetch triggered by it returns two
        // tickets and correctCount 8.
        backend.answers.put("/android/zyys/challenge/1/11", String.format(CHALLENGE, "\"a\",\"b\"", 8));
        tapStart(activity, 0);
        exercise = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(exercise.intent, Activity.RESULT_OK, null);
        TextView lottery = activity.findViewById(R.id.challenge_lottery);
        CampServer.await(() -> lottery.getText().toString().startsWith("抽奖券 2"));
        assertEquals(2, backend.count("GET /android/zyys/challenge/1/11"));
        assertEquals("challenge_completed", Analytics.events.get(Analytics.events.size() - 1).first);
        assertEquals(2, Analytics.events.get(Analytics.events.size() - 1).second.get("count"));
    }

    @Test
    public void createsExerciseWhenNoneUnfinished() throws Exception {
        // Answers the create call with 6001, which must come back as the exerciseId extra.
        backend.answers.put("/android/zyys/challenge/11/items/112/exercise", "{\"code\":1,\"data\":6001}");
        CampChallengeActivity activity = start();

        tapStart(activity, 1);
        CampServer.await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        assertEquals(1, backend.count("POST /android/zyys/challenge/11/items/112/exercise"));
        Intent exercise = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("6001", exercise.getStringExtra("exerciseId"));
    }

    @Test
    public void aProductWithoutChallengesLeavesNoSpinner() throws Exception {
        // With an empty challenge list the activity must stay open and must not leave its progress
        // dialog behind.
        backend.answers.put("/android/zyys/challenge/1", "{\"code\":1,\"data\":{\"currentIndex\":0,\"challenges\":[]}}");
        CampChallengeActivity activity = start();
        assertFalse(activity.isFinishing());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(FbProgressDialogFragment.class.getName()));
    }

    @Test
    public void finishesOnFailedLoad() throws Exception {
        // A code other than 1 counts as a failed load, and the activity finishes.
        backend.answers.put("/android/zyys/challenge/1", "{\"code\":0,\"msg\":\"没有挑战\"}");
        assertTrue(start().isFinishing());
    }
}
