/*
 * Helpers that every server-backed test calls in pairs. startServer points
 * HttpSettings.SERVER_PROPERTY at a started MockWebServer, and stopServer undoes it. signIn
 * installs one fixed User in UserManager. idle and awaitStarted drain the Robolectric main looper
 * so that work posted to it actually runs. awaitStarted polls rather than idling once, because a
 * started activity may only appear after a background request has answered and posted back to the
 * main looper.
 */
package com.vallenix.android;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.vallenix.android.business.common.model.User;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import okhttp3.mockwebserver.MockWebServer;
import unnamed.HttpSettings;
import unnamed.UserManager;

/**
 * What the tests share: the stand-in server behind the app's one setting, a signed-in account, and
 * waiting for the screen the app opens.
 */
public class TestSupport {

    public static MockWebServer startServer() throws IOException {
        MockWebServer server = new MockWebServer();
        server.start();
        // App code that reads HttpSettings.SERVER_PROPERTY then sends its requests to this server.
        // The value is the server's root URL with a trailing slash.
        System.setProperty(HttpSettings.SERVER_PROPERTY, server.url("/").toString());
        return server;
    }

    public static void stopServer(MockWebServer server) throws IOException {
        // The property is cleared first so that a later test which starts no server does not send
        // requests to one that has shut down.
        System.clearProperty(HttpSettings.SERVER_PROPERTY);
        server.shutdown();
    }

    public static User signIn() {
        User user = new User();
        user.id = 10001;
        user.name = "13800000000";
        user.nickname = "小医";
        UserManager.getInstance().setUser(user);
        return user;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The next activity the app starts, waiting up to five seconds for background requests.
     */
    public static Intent awaitStarted() throws InterruptedException {
        // 250 rounds of a 20 ms sleep give the roughly five-second bound. Each round idles before
        // it checks, so callbacks already posted run first.
        for (int i = 0; i < 250; i++) {
            idle();
            // getNextStartedActivity removes the intent it returns, so each call yields the
            // following start.
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            Thread.sleep(20);
        }
        // Null means nothing started within the bound, and the calling test asserts on that.
        return null;
    }
}
