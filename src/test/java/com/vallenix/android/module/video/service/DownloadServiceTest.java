/*
 * Tests DownloadService by calling onStartCommand with command extras and sending local
 * broadcasts, with a MockWebServer serving the episode info, its media list and the media bytes.
 * Media is served from the offset in the Range header and throttled, so a download lasts long
 * enough to be paused midway. Progress is observed through the episode's database row, read by
 * row, and through the file in the episode directory computed in setUp. tearDown stops all
 * downloads before destroying the service and shuts the server down.
 */
package com.vallenix.android.module.video.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.vallenix.android.business.common.model.User;
import com.vallenix.android.module.video.table.DbHelper;
import com.vallenix.android.module.video.table.EpisodeDownloadBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;
import unnamed.EpisodeDownloadQuery;
import unnamed.EpisodeStorage;
import unnamed.HttpSettings;
import unnamed.UserManager;

@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {

    /**
     * 48 KiB, 49152 bytes, of 'v' ending in a single 'e', so a resumed file that repeats or skips
     * bytes fails the full-array comparison.
     */
    private static final byte[] MEDIA = new byte[48 * 1024];

    private final MockWebServer server = new MockWebServer();
    private ServiceController<DownloadService> controller;
    private File file;

    @Before
    public void setUp() throws Exception {
        Arrays.fill(MEDIA, (byte) 'v');
        MEDIA[MEDIA.length - 1] = 'e';
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getRequestUrl().encodedPath();
                // Episode info with replayDataVersion 2, matching the 2 passed to
                // EpisodeStorage.episodeDir in setUp.
                if (path.equals("/android/yixue/episodes/1001")) {
                    return new MockResponse().setBody("{\"code\":1,\"data\":{\"id\":1001,\"title\":\"病理学\",\"replayDataVersion\":2}}");
                } else if (path.equals("/android/yixue/episodes/1001/media")) {
                    // Two media entries, formats 1 and 3; commands request format 3, so the
                    // expected file is named 1001_3.
                    return new MockResponse().setBody("{\"code\":1,\"data\":[{\"format\":1,\"url\":\"" + server.url("/media/1001_1")
                            + "\"},{\"format\":3,\"url\":\"" + server.url("/media/1001_3") + "\"}]}");
                }
                // Every other request is answered as media and must carry a Range header;
                // stripping non-digits turns "bytes=8192-" into 8192.
                int from = Integer.parseInt(request.getHeader("Range").replaceAll("\\D", ""));
                // Sends the bytes from that offset, with 206 for a nonzero offset and 200
                // otherwise; at 4096 bytes per 40 ms the whole file takes about 480 ms.
                return new MockResponse().setResponseCode(from > 0 ? 206 : 200)
                        .setBody(new Buffer().write(MEDIA, from, MEDIA.length - from)).throttleBody(4096, 40, TimeUnit.MILLISECONDS);
            }
        });
        server.start();
        System.setProperty(HttpSettings.SERVER_PROPERTY, server.url("/").toString());
        User user = new User();
        user.id = 7;
        UserManager.getInstance().setUser(user);
        // Only created, never started; each test sends its commands itself.
        controller = Robolectric.buildService(DownloadService.class).create();
        // Where the format 3 media for episode 1001, version 2, course set yixue is expected on
        // disk.
        file = new File(EpisodeStorage.episodeDir(1001, 2, "yixue"), "1001_3");
    }

    @After
    public void tearDown() throws Exception {
        // Downloads are stopped before destroy so their threads do not outlive the test.
        controller.get().stopAll();
        controller.destroy();
        System.clearProperty(HttpSettings.SERVER_PROPERTY);
        server.shutdown();
    }

    /**
     * flag sets both force_not_wifi and resume_force, so one boolean picks forced or unforced
     * behaviour for any command.
     */
    private void command(String command, boolean flag) {
        controller.get().onStartCommand(new Intent().putExtra("command", command).putExtra("episode_id", 1001L)
                .putExtra("course_set", "yixue").putExtra("media.format", 3)
                .putExtra("force_not_wifi", flag).putExtra("resume_force", flag), 0, 1);
    }

    private static EpisodeDownloadBean row() {
        return EpisodeDownloadQuery.find(DbHelper.createDao(EpisodeDownloadBean.class), 1001, "yixue");
    }

    /**
     * Polls up to 200 times with 25 ms sleeps, about 5 s, idling the main looper each round, then
     * fails if the condition is still false.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.call());
    }

    private static void broadcast(Intent intent) {
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(intent);
        // Idling delivers the local broadcast before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void downloadsPausesResumesWhereItStoppedAndDeletes() throws Exception {
        // Forced, so it starts regardless of network type.
        command("download", true);
        waitFor(() -> file.length() > 0);
        command("pause", false);
        waitFor(() -> row().getStatus() == 0);
        // Status 0 after pause while the file is still shorter than the media.
        assertTrue(file.length() < MEDIA.length);

        command("resume", false);
        waitFor(() -> row().getStatus() == 2);
        // After resume the file equals the media byte for byte, which holds only if the resume
        // asked for the offset where the pause stopped.
        assertArrayEquals(MEDIA, Files.readAllBytes(file.toPath()));
        assertEquals(3, row().getMediaEpisodeMetaObj().getFormat());

        command("delete", false);
        // Delete removes the row and the episode directory before the command returns.
        assertNull(row());
        assertFalse(file.getParentFile().exists());
    }

    @Test
    public void networkAndAccountBroadcastsStopAndResume() throws Exception {
        command("download", false);
        waitFor(() -> row() != null);
        // A network change broadcast while no Wi-Fi network is set leaves the unforced download at
        // status 0.
        broadcast(new Intent("network.status.change").putExtra("network_status", true));
        assertEquals(0, row().getStatus());

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Wi-Fi made the active network, so the next network broadcast lets the download proceed
        // until metadata is stored.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        broadcast(new Intent("network.status.change").putExtra("network_status", true));
        waitFor(() -> row().getMeta() != null);
        // Logout stops the download at status 0, and login resumes it to status 2.
        broadcast(new Intent("user.logout"));
        assertEquals(0, row().getStatus());
        broadcast(new Intent("action.account.login"));
        waitFor(() -> row().getStatus() == 2);
    }

    @Test
    public void resumeAllWithoutWifiNeedsForceAndKillStops() throws Exception {
        command("download", false);
        waitFor(() -> row() != null);
        // Unforced resume.all leaves the row at status 0 here; forced it reaches status 1 at once.
        command("resume.all", false);
        assertEquals(0, row().getStatus());
        command("resume.all", true);
        assertEquals(1, row().getStatus());
        waitFor(() -> row().getMeta() != null);
        // kill sets status 0 and the service stops itself.
        command("kill", false);
        assertEquals(0, row().getStatus());
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
    }
}
