/*
 * Drives DailyReportListActivity through Robolectric against a MockWebServer whose replies come
 * from the answers map, keyed by request path. Each test may replace an entry before calling
 * start, which builds the activity with the lecture and day extras and idles the main looper until
 * the served data is drawn. The assertions then read the tabs, the ranked rows, the pinned
 * own-report row, the empty hint and the share panel. The own report defaults to SELF and the
 * ranked list defaults to empty. The io scheduler is made synchronous for the whole test and reset
 * afterwards.
 */
package com.vallenix.android.module.jingpinban.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.ui.tablayout.TabLayout;
import com.vallenix.android.TestSupport;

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
import java.util.HashMap;
import java.util.Map;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import unnamed.R;
import unnamed.ReportSharePanel;
import unnamed.TimeFormats;

@RunWith(RobolectricTestRunner.class)
public class DailyReportListActivityTest {

    /**
     * Sent as the dayTime extra; the single-day tab title is expected to be TimeFormats.formatDate
     * of this value plus a suffix, so the assertion builds the same string instead of naming a
     * date.
     */
    private static final long DAY = 1700000000000L;
    /**
     * Own report served by default: rank 5 and studyTime 600000 ms, which is 10 minutes and so
     * shows as "00:10". The subTitle is asserted verbatim in the header, and the shareInfo object
     * is what the share button and auto-opened panel are checked against.
     */
    private static final String SELF = "{\"rank\":5,\"finishRatio\":0.5,\"studyTime\":600000,\"subTitle\":\"今天学习了10分钟\","
            + "\"user\":{\"id\":7,\"nickname\":\"me\"},\"shareInfo\":{\"title\":\"t\",\"shareId\":3}}";
    /**
     * Encoded request path to response body; the dispatcher reads it on every request, so a put
     * made after setUp but before start still takes effect.
     */
    private final Map<String, String> answers = new HashMap<>();
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        // Io work runs at once on the subscribing thread, so responses are handled without extra
        // waiting; tearDown resets it so it does not reach other test classes.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        server = TestSupport.startServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String body = answers.get(request.getRequestUrl().encodedPath());
                // Any path without an entry gets a 404 rather than an empty body.
                return body == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(body);
            }
        });
        TestSupport.signIn();
        // Defaults that every test starts from: a present own report and an empty ranked list.
        answers.put("/android/jingpinban/daily_report/user", "{\"code\":1,\"data\":" + SELF + "}");
        answers.put("/android/jingpinban/daily_report/list", "{\"code\":1,\"data\":[]}");
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.stopServer(server);
        // Undoes the io scheduler override; the server is stopped first.
        RxJavaPlugins.reset();
    }

    /**
     * Builds and fully sets up the activity, then idles the main looper five times for 100 ms
     * each, 500 ms in all, so delayed posts after loading have run before assertions.
     */
    private DailyReportListActivity start(boolean singleDay) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DailyReportListActivity.class)
                .putExtra("userLectureId", 11L).putExtra("lectureId", 12L)
                .putExtra("dayTime", DAY).putExtra("isSingleDay", singleDay);
        DailyReportListActivity activity = Robolectric.buildActivity(DailyReportListActivity.class, intent).setup().get();
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return activity;
    }

    /**
     * Casts the found view to TextView, so the id must name a TextView inside root.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTodayAndYesterdayOrTheOneDay() {
        // Without isSingleDay the activity shows two tabs, for today and yesterday.
        TabLayout tabs = start(false).findViewById(R.id.daily_report_tab);
        assertEquals(2, tabs.getTabCount());
        assertEquals("今日榜单", tabs.getTabAt(0).getTabView().getTextView().getText().toString());
        assertEquals("昨日榜单", tabs.getTabAt(1).getTabView().getTextView().getText().toString());

        // A second activity in the same test with isSingleDay true: one tab titled from DAY, and
        // the history entry in the header hidden.
        DailyReportListActivity activity = start(true);
        tabs = activity.findViewById(R.id.daily_report_tab);
        assertEquals(1, tabs.getTabCount());
        assertEquals(TimeFormats.formatDate(DAY) + "榜单", tabs.getTabAt(0).getTabView().getTextView().getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.daily_report_header_history).getVisibility());
    }

    @Test
    public void servedPageShowsRanksWithTheTopThreeDecorated() {
        // Builds a JSON array of four entries, ranks 1 to 4, each with user id and nickname "u"
        // plus the rank and identical ratio and time.
        StringBuilder list = new StringBuilder("[");
        for (int rank = 1; rank <= 4; rank++) {
            list.append(rank > 1 ? "," : "").append("{\"rank\":").append(rank)
                    .append(",\"finishRatio\":0.876,\"studyTime\":5400000,\"user\":{\"id\":").append(rank)
                    .append(",\"nickname\":\"u").append(rank).append("\"}}");
        }
        answers.put("/android/jingpinban/daily_report/list", "{\"code\":1,\"data\":" + list + "]}");
        DailyReportListActivity activity = start(true);
        RecyclerView recycler = activity.findViewById(R.id.list_view);
        assertEquals(4, recycler.getAdapter().getItemCount());
        for (int i = 0; i < 4; i++) {
            View row = recycler.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(String.valueOf(i + 1), text(row, R.id.daily_report_item_order));
            assertEquals("u" + (i + 1), text(row, R.id.daily_report_item_user_name));
            // finishRatio 0.876 gives 87.6, and the expected "87%" shows the fraction is cut down,
            // not rounded up to 88.
            assertEquals("87%", text(row, R.id.daily_report_item_finish_ratio));
            // studyTime 5400000 ms is 90 minutes, expected as "01:30", hours then minutes; the own
            // row's 10 minutes gives "00:10" the same way.
            assertEquals("01:30", text(row, R.id.daily_report_item_time));
            for (int id : new int[]{R.id.daily_report_item_order_image, R.id.daily_report_item_crown, R.id.daily_report_item_avatar_bg}) {
                // Rows 0 to 2 must have an order image, crown and avatar background drawable, and
                // row 3 must have none, so only ranks 1 to 3 are decorated.
                assertEquals(i < 3, ((ImageView) row.findViewById(id)).getDrawable() != null);
            }
        }
        // the user's own row, pinned above the list
        View self = activity.findViewById(R.id.daily_report_self_order);
        assertEquals(View.VISIBLE, self.getVisibility());
        assertEquals("5", text(self, R.id.daily_report_item_order));
        assertEquals("me", text(self, R.id.daily_report_item_user_name));
        assertEquals("00:10", text(self, R.id.daily_report_item_time));
        // With rows present the empty-day hint stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.hint).getVisibility());
    }

    @Test
    public void emptyDayShowsTheHintAndAMissingOwnReportHidesItsRow() {
        // Own report answered with null data while the list stays empty.
        answers.put("/android/jingpinban/daily_report/user", "{\"code\":1,\"data\":null}");
        DailyReportListActivity activity = start(true);
        TextView hint = activity.findViewById(R.id.hint);
        assertEquals(View.VISIBLE, hint.getVisibility());
        assertEquals("当前日期没有数据", hint.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.loading).getVisibility());
        // The own row is expected INVISIBLE, not GONE, and the missing report is also reported by
        // toast.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.daily_report_self_order).getVisibility());
        assertEquals("没有加载到本人数据", ShadowToast.getTextOfLatestToast());
        // Share button hidden because no own report, and so no shareInfo, was loaded.
        assertEquals(View.GONE, activity.findViewById(R.id.daily_report_header_share).getVisibility());
    }

    @Test
    public void sharePanelOpensByItselfOnlyTheFirstTime() {
        DailyReportListActivity activity = start(true);
        // Decor view used as the search root so the header subtitle is found anywhere in the
        // window.
        assertEquals("今天学习了10分钟", text(activity.getWindow().getDecorView(), R.id.daily_report_header_subtitle));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.daily_report_header_share).getVisibility());
        Dialog panel = ShadowDialog.getLatestDialog();
        // Opened with no user action on the first start that has share info.
        assertTrue(panel instanceof ReportSharePanel && panel.isShowing());
        panel.dismiss();
        // Cleared so the next getLatestDialog sees only dialogs from the second activity.
        ShadowDialog.reset();

        // A second start within the same test must not open the panel again, so the first opening
        // is remembered beyond the first activity.
        start(true);
        assertNull(ShadowDialog.getLatestDialog());
    }
}
