/*
 * Tests LearnTimer's periodic study-time recording in virtual time. The RxJava computation
 * scheduler is swapped for a TestScheduler before the timer is built, so `tick` moves the timer's
 * clock and then drains the main looper. The server answers only the learn-time config, with a
 * 30-second step and a 180-second idle limit. Tests start activities and check `lastRecordTime`
 * and the static `timerDisposable` and `stopped`.
 */
package com.vallenix.android.yiliao.home.learn_time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.vallenix.android.TestSupport;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.module.video.refact.mp4.Mp4Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import unnamed.ActionTracker;

@RunWith(RobolectricTestRunner.class)
public class LearnTimerTest {

    private final TestScheduler scheduler = new TestScheduler();
    private MockWebServer server;
    private LearnTimer timer;

    @Before
    public void setUp() throws Exception {
        // This must precede `new LearnTimer`, so that the timer's interval is created on the test
        // scheduler.
        RxJavaPlugins.setComputationSchedulerHandler(s -> scheduler);
        server = TestSupport.startServer();
        // The home screen's tabs ask for their own data too; only the config is answered.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return request.getPath().startsWith("/android/tiku/learn_time/config")
                        ? new MockResponse().setBody("{\"code\":1,\"data\":{\"stepSeconds\":30,\"maxNoOpSeconds\":180}}")
                        : new MockResponse().setResponseCode(404);
            }
        });
        TestSupport.signIn();
        timer = new LearnTimer(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        // Restores the real schedulers so later tests do not inherit virtual time.
        RxJavaPlugins.reset();
        TestSupport.stopServer(server);
    }

    private void tick(long seconds) {
        scheduler.advanceTimeBy(seconds, TimeUnit.SECONDS);
        TestSupport.idle();
    }

    @Test
    public void recordsOncePerStepWhileAScreenIsStartedAndStopsWhenNoneIsLeft() throws Exception {
        ActivityController<FbActivity> home = Robolectric.buildActivity(FbActivity.class).setup();
        // 29 seconds is short of the 30-second step, so nothing is recorded; one more second
        // reaches it.
        tick(29);
        assertEquals(0, timer.lastRecordTime);
        tick(1);
        assertTrue(timer.lastRecordTime > 0);
        String path;
        // Skips the other screens' requests until the config call appears. A null from
        // `takeRequest` after 5 seconds would fail the test.
        do {
            path = server.takeRequest(5, TimeUnit.SECONDS).getRequestUrl().encodedPath();
        } while (!path.equals("/android/tiku/learn_time/config"));

        long recorded = timer.lastRecordTime;
        // Now at 50 seconds, still within the second step ending at 60, so `lastRecordTime` is
        // unchanged.
        tick(20);
        assertEquals("within a step", recorded, timer.lastRecordTime);

        // Back from the background, the timer starts again in place of the first one.
        Disposable first = LearnTimer.timerDisposable;
        // A full background and foreground cycle disposes the earlier subscription and starts
        // another one.
        home.pause().stop().restart().resume();
        assertTrue(first.isDisposed());

        // Destroying the only started screen stops the timer and clears the static disposable.
        home.pause().stop().destroy();
        assertTrue(LearnTimer.stopped);
        assertNull(LearnTimer.timerDisposable);
    }

    @Test
    public void anIdleUserIsNotCountedExceptOnVideoScreens() throws Exception {
        // A zero idle limit makes any delay after the last action count as idle. The 5 ms sleep
        // guarantees that delay.
        timer.maxNoOpSeconds = 0;
        Robolectric.buildActivity(FbActivity.class).setup();
        ActionTracker.getInstance().onAction();
        Thread.sleep(5);
        tick(30);
        assertEquals(0, timer.lastRecordTime);

        // A video screen is counted even while the user is idle, so one more tick records.
        Robolectric.buildActivity(Mp4Activity.class).setup();
        tick(1);
        assertTrue(timer.lastRecordTime > 0);
    }
}
