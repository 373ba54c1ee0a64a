/*
 * Checks how AppRuntime.handleStatusCode treats 401, 402 and 406, and that other codes are not
 * handled. Each test gets its own MockWebServer so a tourist re-registration has somewhere to go.
 * Cases that sign out build HomeActivity first, and awaitStarted returns the intent for the login
 * screen that follows.
 */
package com.vallenix.android.uni;

import static com.vallenix.android.TestSupport.awaitStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.vallenix.android.TestSupport;
import com.vallenix.android.module.home.HomeActivity;
import com.vallenix.android.stub.LoginRouterActivity;
import com.vallenix.android.yixue.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import unnamed.AccountSession;
import unnamed.AppRuntime;
import unnamed.UserManager;

@RunWith(RobolectricTestRunner.class)
public class UniRuntimeTest {

    private MockWebServer server;
    private final AppRuntime runtime = AppRuntime.getInstance();

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.stopServer(server);
    }

    @Test
    public void status401ForATouristFetchesANewTouristToken() throws Exception {
        // With no signed-in user, 401 asks for a fresh tourist token and stores it in place of
        // "old".
        AccountSession.getInstance().setTouristToken("old");
        server.enqueue(new MockResponse().setBody("{\"touristToken\":\"new\"}"));
        // true means the runtime consumed the status.
        assertTrue(runtime.handleStatusCode(401, null));
        assertEquals("/android/tourist/register", server.takeRequest().getRequestUrl().encodedPath());
        assertEquals("new", AccountSession.getInstance().getTouristToken());
    }

    @Test
    public void status401ForAnAccountSignsOutAndOpensLogin() throws Exception {
        TestSupport.signIn();
        Robolectric.buildActivity(HomeActivity.class).setup();
        assertTrue(runtime.handleStatusCode(401, null));
        assertFalse(UserManager.getInstance().isLogin());
        assertEquals(LoginRouterActivity.class.getName(), awaitStarted().getComponent().getClassName());
    }

    @Test
    public void status402IsForbiddenAnd406IsKickedOut() throws Exception {
        // 402 only toasts the forbidden message and returns true.
        assertTrue(runtime.handleStatusCode(402, null));
        assertEquals("您的账号暂时无法使用该功能", ShadowToast.getTextOfLatestToast());

        TestSupport.signIn();
        Robolectric.buildActivity(HomeActivity.class).setup();
        // 406 signs out and opens login with a message formatted from been_kick_out and that
        // number.
        assertTrue(runtime.handleStatusCode(406, null));
        assertFalse(UserManager.getInstance().isLogin());
        Intent login = awaitStarted();
        assertEquals(LoginRouterActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.been_kick_out, "13800000000"),
                login.getStringExtra("message"));

        // Statuses outside the handled set return false.
        assertFalse(runtime.handleStatusCode(500, null));
    }
}
