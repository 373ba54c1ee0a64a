/*
 * Checks the profile tab of HomeActivity against a MockWebServer that answers each request from a
 * path-to-body map. Each test signs a user in, opens the home screen on the "我的" tab and waits
 * until the wallet text served by the server is on screen. It then finds views by their text to
 * click rows and read state. The class-remind tests also poll for the remind dialog, whose ignore
 * choices are kept in preferences under keys ending in the user id.
 */
package com.vallenix.android.module.home.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.vallenix.android.business.common.model.User;
import com.vallenix.android.ke.activity.OfflineDownloadActivity;
import com.vallenix.android.module.home.HomeActivity;
import com.vallenix.android.stub.LoginRouterActivity;
import com.vallenix.android.yixue.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import unnamed.HttpSettings;
import unnamed.UserManager;
import unnamed.PreferenceHelper;

/**
 * The h2000dp qualifier sets a 2000dp screen height, giving room for the entry rows the tests look
 * up by text to be laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ProfileFragmentTest {

    private final MockWebServer server = new MockWebServer();
    /**
     * Request path to response body, read by the dispatcher for every request; a test may replace
     * an entry before opening the profile.
     */
    private final Map<String, String> answers = new HashMap<>();
    /**
     * The timetable holds one class ending an hour after this class is loaded, so that class is
     * still to come while the tests run.
     */
    private static final String CLASS_TO_COME = "{\"code\":1,\"data\":[{\"id\":1,\"endTime\":" + (System.currentTimeMillis() + 3600000) + "}]}";

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Paths with no entry answer 404.
                String body = answers.get(request.getRequestUrl().encodedPath());
                // A body starting with "~" answers a second late.
                return body == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(body.replace("~", ""))
                        .setBodyDelay(body.startsWith("~") ? 1 : 0, TimeUnit.SECONDS);
            }
        });
        server.start();
        // Sets HttpSettings.SERVER_PROPERTY to the server's base URL; tearDown clears it again.
        System.setProperty(HttpSettings.SERVER_PROPERTY, server.url("/").toString());
        // This wallet news text is what openProfile waits for as the sign that the page has
        // loaded.
        answers.put("/android/wallet/user_home", "{\"code\":1,\"data\":{\"userWalletEntry\":{\"news\":\"余额 5.00\"}}}");
        answers.put("/android/users/pic_urls", "{\"code\":1,\"data\":{}}");
        answers.put("/android/ke/episode_remind", "{\"code\":1,\"data\":{\"episodeAppPushSwitch\":\"1\"}}");
        answers.put("/android/ke/course_config", "{\"code\":1,\"data\":{\"yixue\":{\"name\":\"医学\"}}}");
        answers.put("/android/ke/timetable", CLASS_TO_COME);
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty(HttpSettings.SERVER_PROPERTY);
        server.shutdown();
    }

    /**
     * Signs the given user in, builds a fresh HomeActivity and selects the tab titled "我的". It
     * then polls up to 200 times, 25 ms apart (about 5 s), idling the main looper each round so
     * responses posted from background threads reach the views, until the wallet text appears. The
     * last idle runs whatever was posted after the final check; the method returns even if the
     * text never shows.
     */
    private Activity openProfile(int userId, String nickname) throws Exception {
        User user = new User();
        user.id = userId;
        user.nickname = nickname;
        UserManager.getInstance().setUser(user);
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        for (int i = 0; i < activity.tabLayout.getTabCount(); i++) {
            if ("我的".contentEquals(activity.tabLayout.getTabAt(i).getText())) {
                activity.tabLayout.getTabAt(i).select();
            }
        }
        for (int i = 0; i < 200 && find(activity, "余额 5.00") == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the given text exactly,
     * or null; for a view that is not a ViewGroup the loop ends at once.
     */
    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static TextView find(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    /**
     * The title's grandparent is taken as the clickable row; idling runs the click's posted work
     * before the caller checks which activity started.
     */
    private static void tapRow(Activity activity, String title) {
        ((View) find(activity, title).getParent().getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Looks for the new tag next to the wallet title, inside the title's parent.
     */
    private static int newTagVisibility(Activity activity) {
        return ((View) find(activity, "我的钱包").getParent()).findViewById(R.id.profile_entry_new).getVisibility();
    }

    @Test
    public void showsTheUserAndEntriesAndSendsAGuestToSignIn() throws Exception {
        Activity activity = openProfile(7, "小明");
        assertNotNull(find(activity, "小明"));
        for (String title : new String[]{"观看历史", "缓存下载", "我的钱包", "优惠券", "我的消息", "在线客服"}) {
            assertNotNull(title, find(activity, title));
        }
        tapRow(activity, "缓存下载");
        // A signed-in user goes to the download screen.
        assertEquals(OfflineDownloadActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // After signing out, the same row sends the guest to the login router.
        UserManager.getInstance().setUser(null);
        tapRow(activity, "缓存下载");
        assertEquals(LoginRouterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // A blank nickname is replaced with "用户" followed by the user id.
        assertNotNull(find(openProfile(8, " "), "用户8"));
    }

    @Test
    public void walletNewTagShowsUntilThatUserOpensTheWallet() throws Exception {
        Activity activity = openProfile(7, "小明");
        assertEquals(View.VISIBLE, newTagVisibility(activity));
        tapRow(activity, "我的钱包");
        // Once user 7 has opened the wallet the tag stays gone on a fresh page for that user,
        // while user 9 still sees it, so the seen state is kept per user.
        assertEquals(View.GONE, newTagVisibility(openProfile(7, "小明")));
        assertEquals(View.VISIBLE, newTagVisibility(openProfile(9, "小红")));
    }

    /**
     * The remind dialog once it shows (its setting loads in the background), or null.
     */
    private static Dialog remindDialog() throws Exception {
        // Up to 80 rounds of 25 ms, about 2 s; each round idles first so a dialog posted by a
        // finished background load can show before it is checked.
        for (int i = 0; i < 80; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog instanceof ProfileEpisodeRemindManager.RemindDialog && dialog.isShowing()) {
                return dialog;
            }
            Thread.sleep(25);
        }
        return null;
    }

    @Test
    public void classRemindIsIgnoredAlwaysOrForADay() throws Exception {
        openProfile(7, "小明");
        // The positive button ignores the reminder for now, storing the current time under the key
        // ending in user id 7.
        remindDialog().findViewById(R.id.alert_positive).performClick();
        long ignoredAt = PreferenceHelper.get("host.common.pref", "key_profile_episode_remind_last_ignore_time_millis_7", -1L);
        assertTrue(System.currentTimeMillis() - ignoredAt < 60000);

        openProfile(7, "小明");
        // Within a day of that time the dialog stays hidden.
        assertNull(remindDialog());

        // Moving the stored time back one day, 86,400,000 ms, lets the dialog show again; its
        // negative button then sets the always-ignore flag.
        PreferenceHelper.put("host.common.pref", "key_profile_episode_remind_last_ignore_time_millis_7", ignoredAt - 86400000L);
        openProfile(7, "小明");
        remindDialog().findViewById(R.id.alert_negative).performClick();
        assertTrue(PreferenceHelper.get("host.common.pref", "key_profile_episode_remind_always_ignore_7", false));

        // With the time reset to -1, the always-ignore flag alone still keeps the dialog hidden.
        PreferenceHelper.put("host.common.pref", "key_profile_episode_remind_last_ignore_time_millis_7", -1L);
        openProfile(7, "小明");
        assertNull(remindDialog());
    }

    @Test
    public void classRemindShowsOnlyWithAClassToComeAndOnceForTwoLoads() throws Exception {
        // A class that ended 1000 ms after the epoch lies in the past, so user 10 gets no
        // reminder.
        answers.put("/android/ke/timetable", "{\"code\":1,\"data\":[{\"id\":1,\"endTime\":1000}]}");
        openProfile(10, "小刚");
        assertNull(remindDialog());

        answers.put("/android/ke/timetable", CLASS_TO_COME);
        // The remind setting now answers a second late, so the reload below starts while the first
        // load still waits on it.
        answers.put("/android/ke/episode_remind", "~{\"code\":1,\"data\":{\"episodeAppPushSwitch\":\"1\"}}");
        HomeActivity activity = (HomeActivity) openProfile(11, "小丽");
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ProfileFragment) {
                // A cropped avatar loads the page again while the remind setting is on its way.
                fragment.onActivityResult(300, Activity.RESULT_OK, null);
            }
        }
        assertNotNull(remindDialog());
        // No remind dialog was shown for user 10, so counting every shown remind dialog proves the
        // two loads produced exactly one.
        int shown = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            shown += dialog instanceof ProfileEpisodeRemindManager.RemindDialog ? 1 : 0;
        }
        assertEquals(1, shown);
    }
}
