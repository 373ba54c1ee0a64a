/*
 * Tests JamAnalysisListFragment, shown through the activity's DialogManager, and the
 * JamAnalysisLoader singleton that it loads through. Each test answers with queued MockWebServer
 * responses. Rx io work is moved onto the trampoline scheduler, so requests run on the calling
 * thread and one main-looper idle delivers the results. Because the loader caches per user, each
 * test signs in with its own id before showing or loading. tearDown resets the Rx plugins and the
 * server property so that later test classes are unaffected.
 */
package com.vallenix.android.gwy.mkjxk.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.business.common.model.User;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;
import com.vallenix.android.gwy.mkjxk.data.JamAnalysis;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.HttpSettings;
import unnamed.JamAnalysisLoader;
import unnamed.UserManager;
import unnamed.MkdsR;

@RunWith(RobolectricTestRunner.class)
public class JamAnalysisListFragmentTest {

    /**
     * Two analyses, ids 1 and 2, served in that order.
     */
    private static final String TWO = "{\"code\":1,\"data\":[{\"id\":1,\"title\":\"一模\"},{\"id\":2,\"title\":\"二模\"}]}";

    private final MockWebServer server = new MockWebServer();
    private FbActivity activity;

    @Before
    public void setUp() throws Exception {
        server.start();
        System.setProperty(HttpSettings.SERVER_PROPERTY, server.url("/").toString());
        // The trampoline scheduler runs io-scheduled work on the subscribing thread rather than a
        // pool, so the tests need no polling.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        signIn(1);
        // A signed-in user must exist before the activity is built.
        activity = Robolectric.buildActivity(FbActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        RxJavaPlugins.reset();
        System.clearProperty(HttpSettings.SERVER_PROPERTY);
        server.shutdown();
    }

    // Each test loads as another user, so the loader's cache of an earlier test is not used.
    private void signIn(int id) {
        User user = new User();
        user.id = id;
        UserManager.getInstance().setUser(user);
    }

    /**
     * The selected id and tiCourse travel as fragment arguments. The idle lets the show
     * transaction and the load callbacks run before the fragment is looked up.
     */
    private JamAnalysisListFragment show(int selectedId) {
        Bundle args = new Bundle();
        args.putInt("selectJamAnalysisId", selectedId);
        args.putString("tiCourse", "yixue");
        activity.getDialogManager().show(JamAnalysisListFragment.class, args);
        shadowOf(Looper.getMainLooper()).idle();
        return find(JamAnalysisListFragment.class);
    }

    private <T> T find(Class<T> type) {
        // Fragments are found by a tag equal to their class name. A null result is how the tests
        // assert that a dialog was dismissed or was never shown.
        return type.cast(activity.getSupportFragmentManager().findFragmentByTag(type.getName()));
    }

    private RecyclerView list(JamAnalysisListFragment fragment) {
        RecyclerView view = fragment.getDialog().findViewById(MkdsR.id.recycler_view);
        // measure(0, 0) passes UNSPECIFIED specs, and the 1000×1000 layout makes the RecyclerView
        // create the row views that getChildAt reads.
        view.measure(0, 0);
        view.layout(0, 0, 1000, 1000);
        return view;
    }

    @Test
    public void showsServedAnalysesInOrderWithTheSelectedOneMarked() throws Exception {
        signIn(101);
        server.enqueue(new MockResponse().setBody(TWO));
        RecyclerView list = list(show(2));

        // Only one request is made, and its path shows which endpoint the loader uses.
        assertEquals("/jamanalysis/android/jam_analysis/list", server.takeRequest().getRequestUrl().encodedPath());
        // The progress dialog shown during loading must be gone once the list arrives.
        assertNull(find(FbProgressDialogFragment.class));
        assertEquals(2, list.getChildCount());
        View first = list.getChildAt(0);
        View second = list.getChildAt(1);
        assertEquals("一模", ((TextView) first.findViewById(MkdsR.id.tv_title)).getText().toString());
        assertEquals("二模", ((TextView) second.findViewById(MkdsR.id.tv_title)).getText().toString());
        assertEquals(View.GONE, first.findViewById(MkdsR.id.iv_select).getVisibility());
        // The selected id is 2, so only the second row shows the select icon and has its container
        // selected.
        assertEquals(View.VISIBLE, second.findViewById(MkdsR.id.iv_select).getVisibility());
        assertTrue(second.findViewById(MkdsR.id.container).isSelected());
        assertFalse(first.findViewById(MkdsR.id.container).isSelected());
    }

    @Test
    public void emptyOrFailedLoadLeavesAnEmptyListAndTheBackdropCloses() {
        signIn(102);
        server.enqueue(new MockResponse().setBody("{\"code\":1,\"data\":[]}"));
        // An id of -1 matches no analysis, so no row is marked.
        JamAnalysisListFragment fragment = show(-1);
        assertNull(find(FbProgressDialogFragment.class));
        assertEquals(0, list(fragment).getAdapter().getItemCount());
        // A tap on the backdrop root closes the dialog without choosing a row.
        fragment.getDialog().findViewById(MkdsR.id.container_root).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(find(JamAnalysisListFragment.class));

        signIn(103);
        // A 500 takes the failure path. The dialog stays open with an empty list rather than
        // closing.
        server.enqueue(new MockResponse().setResponseCode(500));
        fragment = show(-1);
        assertNull(find(FbProgressDialogFragment.class));
        assertTrue(fragment.getDialog().isShowing());
        assertEquals(0, list(fragment).getAdapter().getItemCount());
    }

    @Test
    public void rowTapReportsTheAnalysisAndDismisses() {
        signIn(104);
        server.enqueue(new MockResponse().setBody(TWO));
        JamAnalysisListFragment fragment = show(-1);
        List<JamAnalysis> clicked = new ArrayList<>();
        // The listener collects every analysis the fragment reports, so the test can count calls.
        fragment.setOnAnalysisClickListener(clicked::add);

        // Child 1 is the second row, whose analysis has id 2.
        list(fragment).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, clicked.size());
        assertEquals(2, clicked.get(0).id);
        assertNull(find(JamAnalysisListFragment.class));
    }

    @Test
    public void loaderAnswersFromItsCacheForTheSameUserOnly() {
        signIn(105);
        // Three responses are queued, one for each request the test expects. A fourth request
        // would find the queue empty.
        server.enqueue(new MockResponse().setBody(TWO));
        server.enqueue(new MockResponse().setBody(TWO));
        server.enqueue(new MockResponse().setBody(TWO));
        List<List<JamAnalysis>> loaded = new ArrayList<>();
        JamAnalysisLoader.Callback callback = new JamAnalysisLoader.Callback() {
            @Override
            public void onLoaded(List<JamAnalysis> items) {
                loaded.add(items);
            }

            @Override
            public void onFailed() {
            }
        };

        JamAnalysisLoader.getInstance().load(true, activity, callback);
        shadowOf(Looper.getMainLooper()).idle();
        // The same user asking with true is answered from the cache. The callback fires without an
        // idle, the request count stays 1, and the same list instance is returned.
        JamAnalysisLoader.getInstance().load(true, activity, callback);
        assertEquals(1, server.getRequestCount());
        assertSame(loaded.get(0), loaded.get(1));

        // Passing false bypasses the cache, so a second request is made.
        JamAnalysisLoader.getInstance().load(false, activity, callback);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, server.getRequestCount());

        signIn(106);
        // A different user cannot use user 105's cache, so a third request follows. With the two
        // cached loads, the callback has fired four times in all.
        JamAnalysisLoader.getInstance().load(true, activity, callback);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, server.getRequestCount());
        assertEquals(4, loaded.size());
    }
}
