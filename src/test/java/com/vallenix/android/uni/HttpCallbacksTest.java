/*
 * Tests UniApplication.HttpCallbacks directly. The first test checks that common query parameters
 * are added only to the app's own hosts. Others cover force-logout handling, keyed by the
 * forcetype response header and the status code, and the mapping of HTTP status exceptions.
 * response builds a minimal OkHttp Response for a given code and header. Tests that show UI first
 * sign in and create an FbActivity, then idle so posted work runs.
 */
package com.vallenix.android.uni;

import static com.vallenix.android.TestSupport.awaitStarted;
import static com.vallenix.android.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import com.vallenix.android.TestSupport;
import com.vallenix.android.app.ui.dialog.AlertDialog;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.network.exception.HttpStatusException;
import com.vallenix.android.stub.LoginRouterActivity;
import com.vallenix.android.yixue.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import unnamed.UserManager;

@RunWith(RobolectricTestRunner.class)
public class HttpCallbacksTest {

    private final UniApplication.HttpCallbacks callbacks = new UniApplication.HttpCallbacks();

    /**
     * OkHttp's builder rejects a Response without a request, protocol or message, so each is
     * filled with the least that passes.
     */
    private static Response response(int code, String forceType) {
        return new Response.Builder().request(new Request.Builder().url("https://api.service.example/a").build())
                .protocol(Protocol.HTTP_1_1).code(code).message("").header("forcetype", forceType).build();
    }

    @Test
    public void commonParamsGoOnlyOnTheAppsOwnUrls() {
        String plain = callbacks.appendCommonParams("https://api.service.example/a");
        // Parameters start after '?' when the URL has no query, and after '&' when it already has
        // one.
        assertTrue(plain, plain.startsWith("https://api.service.example/a?platform=android" + Build.VERSION.SDK_INT + "&version="));
        assertTrue(plain, plain.contains("&av=69&kav=27&hav=4&"));
        assertTrue(callbacks.appendCommonParams("https://api.service.example/a?x=1")
                .startsWith("https://api.service.example/a?x=1&platform=android"));
        assertTrue(callbacks.needCommonParams("https://keapi.example/a"));
        assertFalse(callbacks.needCommonParams("https://www.other.com/a"));
    }

    @Test
    public void forceTypeTwoLogsOutAndOnlyNon2xxCountsAsHandled() throws Exception {
        TestSupport.signIn();
        Robolectric.buildActivity(FbActivity.class).setup();
        // forcetype 2 with a non-2xx code signs out, opens login and returns true. The repeat
        // returns false because no one is signed in any more.
        assertTrue(callbacks.handleForceLogout(response(401, "2")));
        idle();
        assertFalse(UserManager.getInstance().isLogin());
        assertEquals(LoginRouterActivity.class.getName(), awaitStarted().getComponent().getClassName());
        assertFalse("signed out", callbacks.handleForceLogout(response(401, "2")));
    }

    @Test
    public void forceTypeOnePromptsReloginAndOthersAreIgnored() {
        TestSupport.signIn();
        Robolectric.buildActivity(FbActivity.class).setup();
        // forcetype 3 is ignored: it returns false and shows no dialog.
        assertFalse(callbacks.handleForceLogout(response(500, "3")));
        idle();
        assertEquals(0, ShadowDialog.getShownDialogs().size());

        // forcetype 1 shows a relogin AlertDialog but keeps the user signed in. It returns false
        // because 200 is a 2xx code.
        assertFalse(callbacks.handleForceLogout(response(200, "1")));
        idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertTrue(UserManager.getInstance().isLogin());
    }

    @Test
    public void status519IsConsumedAndOthersGoToTheRuntime() {
        // 519 is consumed and shown as the maintenance toast.
        assertTrue(callbacks.onHttpStatusException(new HttpStatusException(519, "")));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.server_maintain), ShadowToast.getTextOfLatestToast());

        // 402 returns false, so it is passed on, and after idling the forbidden toast appears.
        assertFalse(callbacks.onHttpStatusException(new HttpStatusException(402, "")));
        idle();
        assertEquals("您的账号暂时无法使用该功能", ShadowToast.getTextOfLatestToast());
    }
}
