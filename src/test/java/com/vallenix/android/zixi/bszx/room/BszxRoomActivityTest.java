/*
 * Tests the study-room activity against a MockWebServer whose dispatcher blocks on the latch
 * `answer` until the test releases it. That lets a test see the progress state before the lesson
 * arrives. Only the lesson request for zixiId 1, lessonId 2 and bizId 3 gets `response`; every
 * other request gets a 404. `RouteTarget` is registered on the playback and study-room routes so
 * navigation resolves to it. `entered()` releases the latch and waits for a room state before
 * state-change and dialog tests begin.
 */
package com.vallenix.android.zixi.bszx.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.TestSupport;
import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.yixue.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import unnamed.Router;

@RunWith(RobolectricTestRunner.class)
public class BszxRoomActivityTest {

    /**
     * One content block, and a study-room sheet id of 501 that the study-room button must pass on.
     */
    private static final String LESSON = "{\"code\":1,\"data\":{\"title\":\"第1课\",\"roomId\":3001,"
            + "\"studyRoom\":{\"studyRoomSheet\":{\"tikuSheetId\":501}},\"contents\":[{\"title\":\"胃\",\"content\":\"胃分四部分\"}]}}";

    /**
     * Count 1: a single `countDown` releases the blocked dispatch and every later one.
     */
    private final CountDownLatch answer = new CountDownLatch(1);
    private MockWebServer server;
    /**
     * Not final, so a test can swap in another response before releasing the latch.
     */
    private MockResponse response = new MockResponse().setBody(LESSON);

    @Route({"/recite/studyroom/playback/{zixiId}/{lessonId}", "/recite/study/room/{sheetId}"})
    public static class RouteTarget extends Activity {
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.signIn();
        Router.getInstance().register(RouteTarget.class);
        server = TestSupport.startServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                // This runs on the server's thread, so blocking here delays the response without
                // freezing the main looper.
                answer.await();
                // Matching on the path with its query means the three parameters must appear in
                // exactly this order.
                return request.getPath().startsWith("/android/zixi/lesson?zixiId=1&lessonId=2&bizId=3")
                        ? response : new MockResponse().setResponseCode(404);
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.stopServer(server);
    }

    private BszxRoomActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BszxRoomActivity.class)
                .putExtra("zixiId", "1").putExtra("lessonId", "2").putExtra("bizId", "3");
        return Robolectric.buildActivity(BszxRoomActivity.class, intent).setup().get();
    }

    private BszxRoomActivity entered() throws InterruptedException {
        answer.countDown();
        BszxRoomActivity activity = start();
        // Any non-null room state means the enter call has succeeded.
        waitUntil(() -> activity.presenter.roomState.getValue() != null);
        return activity;
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            TestSupport.idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private static boolean progressShown(BszxRoomActivity activity) {
        return activity.getSupportFragmentManager().findFragmentByTag(FbProgressDialogFragment.class.getName()) != null;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void entersShowingProgressThenPages() throws Exception {
        BszxRoomActivity activity = start();
        TestSupport.idle();
        // The latch has not been released, so the progress dialog is still up.
        assertTrue(progressShown(activity));

        answer.countDown();
        waitUntil(() -> activity.presenter.roomState.getValue() == RoomPresenter.RoomState.STUDY);
        assertFalse(progressShown(activity));
        assertEquals(2, activity.viewPager.getAdapter().getCount());
        assertEquals(2, activity.indicator.getChildCount());
        assertEquals("自习中", ((TextView) activity.findViewById(R.id.bszx_room_state)).getText().toString());
        assertEquals("胃分四部分", ((TextView) activity.findViewById(R.id.bszx_room_tab_content)).getText().toString());

        activity.findViewById(R.id.bszx_title_study_room).performClick();
        Intent studyRoom = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("501", studyRoom.getStringExtra("sheetId"));
        // The study-room start time must be the presenter's own `startTime`, passed as a string.
        assertEquals(String.valueOf(activity.presenter.startTime), studyRoom.getStringExtra("startTime"));
    }

    @Test
    public void failedEnterToasts() throws Exception {
        // A code of 0 is a failed enter. The room state stays null and progress is dismissed.
        response = new MockResponse().setBody("{\"code\":0,\"msg\":\"课程不存在\"}");
        answer.countDown();
        BszxRoomActivity activity = start();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("renderEnterRoomFail", ShadowToast.getTextOfLatestToast());
        assertFalse(progressShown(activity));
        assertNull(activity.presenter.roomState.getValue());
    }

    @Test
    public void reciteShowsPrompt() throws Exception {
        BszxRoomActivity activity = entered();
        activity.viewPager.setCurrentItem(1);
        // The state is pushed through `presenter.live` by its ordinal, as a live update would
        // arrive.
        activity.presenter.live.changeState(RoomPresenter.RoomState.RECITE.ordinal());
        TestSupport.idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(text(dialog, R.id.alert_message).startsWith("开始背诵啦"));
        assertEquals("知道了", text(dialog, R.id.alert_positive));
        assertEquals(View.GONE, dialog.findViewById(R.id.alert_negative).getVisibility());
        dialog.findViewById(R.id.alert_positive).performClick();
        // Confirming the single-button recite prompt takes the pager back to page 0.
        assertEquals(0, activity.viewPager.getCurrentItem());
    }

    @Test
    public void finishedRoomOffersPlayback() throws Exception {
        BszxRoomActivity activity = entered();
        // A finished room offers playback. Confirming it opens the playback route with the room's
        // zixiId and lessonId.
        activity.presenter.live.changeState(RoomPresenter.RoomState.FINISHED.ordinal());
        TestSupport.idle();

        ShadowDialog.getLatestDialog().findViewById(R.id.alert_positive).performClick();
        Intent playback = shadowOf(activity).getNextStartedActivity();
        assertEquals(RouteTarget.class.getName(), playback.getComponent().getClassName());
        assertEquals("1", playback.getStringExtra("zixiId"));
        assertEquals("2", playback.getStringExtra("lessonId"));
        TestSupport.idle();
        // The room does not finish at once, only after the main looper runs 300 ms further.
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void titleFollowsThePage() throws Exception {
        BszxRoomActivity activity = entered();
        View title = activity.titleContainer.getChildAt(0);
        activity.viewPager.setCurrentItem(1);
        // The title background colour changes with the page and changes back on page 0.
        assertEquals(0x4D444067, ((ColorDrawable) title.getBackground()).getColor());
        activity.viewPager.setCurrentItem(0);
        assertEquals(0x4D000000, ((ColorDrawable) title.getBackground()).getColor());
    }

    @Test
    public void backAsksBeforeLeaving() throws Exception {
        BszxRoomActivity activity = entered();
        activity.onBackPressed();
        // The positive button of the first back prompt keeps the user in the room.
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_positive).performClick();
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("退出", text(dialog, R.id.alert_negative));
        // The second prompt's negative button leaves the room and finishes the activity.
        dialog.findViewById(R.id.alert_negative).performClick();
        assertTrue(activity.isFinishing());
    }
}
