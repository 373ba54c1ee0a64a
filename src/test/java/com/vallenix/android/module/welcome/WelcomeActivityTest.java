/*
 * Covers WelcomeActivity's start-up choices: the privacy dialog on a fresh start, where going
 * after agreement depending on sign-in, and the cached launch ad with its countdown. Each test
 * starts its own MockWebServer through TestSupport; ad tests replace the computation scheduler
 * with a TestScheduler so the countdown only moves when the test advances time, and tearDown
 * resets RxJava hooks before stopping the server. Navigation is checked through started intents on
 * the application shadow.
 */
package com.vallenix.android.module.welcome;

import static com.vallenix.android.TestSupport.awaitStarted;
import static com.vallenix.android.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.vallenix.android.TestSupport;
import com.vallenix.android.module.account.privacy.PrivacyManager;
import com.vallenix.android.module.account.privacy.UserPrivacyDialog;
import com.vallenix.android.module.home.HomeActivity;
import com.vallenix.android.stub.LoginRouterActivity;
import com.vallenix.android.uni.UniApplication;
import com.vallenix.android.yixue.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import unnamed.BitmapCache;
import unnamed.LaunchAdStore;
import unnamed.PreferenceManager;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() throws Exception {
        RxJavaPlugins.reset();
        TestSupport.stopServer(server);
    }

    private Dialog privacyDialog() {
        // Fails unless the newest dialog is a showing UserPrivacyDialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UserPrivacyDialog && dialog.isShowing());
        return dialog;
    }

    @Test
    public void freshStartShowsOnlyThePrivacyDialogAndDecliningFinishes() {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Dialog dialog = privacyDialog();
        // Nothing is started while the privacy question is unanswered.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        dialog.findViewById(R.id.privacy_disagree).performClick();
        idle();
        // Declining finishes the activity and leaves privacy unagreed.
        assertTrue(activity.isFinishing());
        assertFalse(PrivacyManager.isAgreed());
    }

    @Test
    public void agreeingGoesHomeWhenSignedIn() throws Exception {
        TestSupport.signIn();
        // One queued reply, read back with takeRequest to check that the selected target exam is
        // fetched.
        server.enqueue(new MockResponse().setBody("{\"code\":1,\"data\":{\"ui\":[\"临床\"]}}"));
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        privacyDialog().findViewById(R.id.privacy_agree).performClick();

        Intent next = awaitStarted();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(PrivacyManager.isAgreed());
        // Agreeing also sets the application's initAfterPrivacy flag.
        assertTrue(UniApplication.initAfterPrivacy);
        assertEquals("/android/tiku/target_exam/selected/get", server.takeRequest().getRequestUrl().encodedPath());
    }

    @Test
    public void agreeingGoesToLoginWhenSignedOut() throws Exception {
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        privacyDialog().findViewById(R.id.privacy_agree).performClick();

        Intent next = awaitStarted();
        assertEquals(LoginRouterActivity.class.getName(), next.getComponent().getClassName());
        // The extra is the string "true", not a boolean.
        assertEquals("true", next.getStringExtra("fromWelcomePage"));
    }

    private WelcomeActivity startWithCachedAd(TestScheduler scheduler) throws Exception {
        // Countdown ticks on the computation scheduler only move with advanceTimeBy.
        RxJavaPlugins.setComputationSchedulerHandler(s -> scheduler);
        // Marked agreed so the ad path runs instead of the privacy dialog.
        PrivacyManager.setAgreed(true);
        String url = "https://img.example/ad.png";
        // Stores one ad whose image url is then written, as a 4 by 4 PNG, to the file BitmapCache
        // maps that url to.
        PreferenceManager.getInstance().getPreferences().edit()
                .putString(LaunchAdStore.KEY_ADS, "{\"datas\":[{\"imageUrl\":\"" + url + "\"}]}").apply();
        File file = BitmapCache.getInstance().getFile(url);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Robolectric.buildActivity(WelcomeActivity.class).setup().get();
    }

    @Test
    public void cachedAdCountsDownThreeSecondsAndNavigatesOnce() throws Exception {
        TestScheduler scheduler = new TestScheduler();
        WelcomeActivity activity = startWithCachedAd(scheduler);
        assertEquals(View.VISIBLE, activity.adView.getVisibility());
        // Counts from "03"; after 2 s it shows "01" and nothing has started.
        assertEquals("03", activity.countDownTimeView.getText().toString());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        scheduler.advanceTimeBy(2, TimeUnit.SECONDS);
        idle();
        assertEquals("01", activity.countDownTimeView.getText().toString());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        scheduler.advanceTimeBy(1, TimeUnit.SECONDS);
        // At 3 s the signed-out user is sent to login.
        assertEquals(LoginRouterActivity.class.getName(), awaitStarted().getComponent().getClassName());
        scheduler.advanceTimeBy(5, TimeUnit.SECONDS);
        idle();
        // Five more seconds start nothing, so navigation happens once.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void tapOnTheCountdownSkipsTheAd() throws Exception {
        TestScheduler scheduler = new TestScheduler();
        WelcomeActivity activity = startWithCachedAd(scheduler);
        // Tapping the countdown goes to login without advancing time.
        activity.countdownBgView.performClick();
        assertEquals(LoginRouterActivity.class.getName(), awaitStarted().getComponent().getClassName());

        scheduler.advanceTimeBy(5, TimeUnit.SECONDS);
        idle();
        // The countdown still pending after the skip must not navigate a second time.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
