/*
 * Checks that initLogger registers a network callback whose onLost resets the "ip" entry in
 * LogContext to an empty string. Every registered callback receives onLost with a null network, so
 * the test passes only if each handler tolerates null.
 */
package com.vallenix.android.uni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.LogContext;

@RunWith(RobolectricTestRunner.class)
public class UniApplicationTest {

    @Test
    public void losingTheNetworkClearsTheLoggedIp() {
        Application app = RuntimeEnvironment.getApplication();
        UniApplication.initLogger(app);
        LogContext.put("ip", "10.0.0.8");
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without this check, an empty callback list would skip the loop and the test would pass
        // vacuously.
        assertFalse(shadowOf(manager).getNetworkCallbacks().isEmpty());
        for (ConnectivityManager.NetworkCallback callback : shadowOf(manager).getNetworkCallbacks()) {
            callback.onLost(null);
        }
        assertEquals("", LogContext.get("ip"));
    }
}
