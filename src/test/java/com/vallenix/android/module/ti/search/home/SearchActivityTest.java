/*
 * Exercises SearchActivity's per-course question search, the essay paper search and the picture
 * search path against a MockWebServer that echoes the course segment and keyword back as question
 * content, so each list shows which request filled it. Every request for a question or picture
 * search is also appended to searches, letting tests count how often a search really went out.
 * Network replies arrive on server threads, so the waitFor helpers alternate main-looper idling
 * with short sleeps. Navigation is detected by registering RouteTarget for the routes of interest
 * and scanning started intents for its Route annotation. setUp points the client at the server and
 * signs in a user; tearDown undoes both and clears essay membership.
 */
package com.vallenix.android.module.ti.search.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.business.common.model.User;
import com.vallenix.android.business.vip.data.UserMemberState;
import com.vallenix.android.module.ti.model.EssayPaper;
import com.vallenix.android.module.ti.model.Question;
import com.vallenix.android.module.ti.search.picSearchResult.PicSearchResultActivity;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.ui.tablayout.TabLayout;
import com.vallenix.android.yixue.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import unnamed.HttpSettings;
import unnamed.UserManager;
import unnamed.MemberManager;
import unnamed.PagingListAdapter;
import unnamed.Router;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /**
     * Two courses whose prefixes c1 and c2 reach the server as a path segment and come back in
     * result text, e.g. "c1 心肌".
     */
    private static final String COURSES = "[{\"prefix\":\"c1\",\"name\":\"一\"},{\"prefix\":\"c2\",\"name\":\"二\"}]";

    private final MockWebServer server = new MockWebServer();
    /**
     * Written from the server's dispatch thread and read from the test thread, hence a
     * copy-on-write list.
     */
    private final List<String> searches = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Makes the Router resolve /member/pay, /essay/exercise and /ocr/search/ti to RouteTarget
        // so routed can recognise those starts.
        Router.getInstance().register(RouteTarget.class);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                HttpUrl url = request.getRequestUrl();
                String path = url.encodedPath();
                String data;
                if (path.endsWith("/search/picture/status")) {
                    data = "{\"status\":true}";
                } else if (path.endsWith("/search/questions") || path.endsWith("/search/picture")) {
                    // Label is path segment 1 plus, for a question search, the keyword query
                    // parameter, or, for a picture upload, whether the body contains "photo"; a
                    // keyword search on course c1 for 心肌 yields "c1 心肌", and an upload of the temp
                    // file yields "c1 true".
                    String name = url.pathSegments().get(1) + " " + (path.endsWith("picture") ? request.getBody().readUtf8().contains("photo") : url.queryParameter("keyword"));
                    searches.add(name);
                    // The label becomes the first question's content, which firstQuestion reads
                    // back.
                    data = "{\"searchId\":5,\"list\":[{\"questionId\":1,\"content\":\"" + name + "\"}]}";
                } else if (path.endsWith("/shenlun/search/papers")) {
                    // total 7 drives the count text, and the single paper is named after the
                    // keyword so the list can be matched to the request.
                    data = "{\"total\":7,\"list\":[{\"paperId\":9,\"name\":\"" + url.queryParameter("keyword") + "\"}]}";
                } else {
                    // Unknown paths get a 404 and are not recorded in searches.
                    return new MockResponse().setResponseCode(404);
                }
                return new MockResponse().setBody("{\"code\":1,\"data\":" + data + "}");
            }
        });
        server.start();
        // The HTTP layer takes its base URL from this property; tearDown clears it.
        System.setProperty(HttpSettings.SERVER_PROPERTY, server.url("/").toString());
        User user = new User();
        user.id = 1;
        UserManager.getInstance().setUser(user);
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty(HttpSettings.SERVER_PROPERTY);
        // The essay test grants shenlun membership; clearing it keeps later tests from seeing a
        // member.
        MemberManager.getInstance().setMemberInfo("shenlun", null);
        server.shutdown();
    }

    private static void settle() throws InterruptedException {
        // The condition is never true, so this always runs the full 30 rounds, about 300 ms plus
        // idling, for cases where nothing observable is awaited.
        waitFor(() -> false, 30);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        waitFor(condition, 300);
    }

    private static void waitFor(BooleanSupplier condition, int rounds) throws InterruptedException {
        // Each round drains the main looper, then sleeps 10 ms to give server and client threads
        // time; a timeout does not fail here, the caller's assertion does.
        for (int i = 0; i < rounds && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One last drain runs callbacks posted after the condition was last checked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static SearchActivity start(String courseSet, String courses) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)
                .putExtra("tiCourseSet", courseSet).putExtra("courseWithConfigs", courses);
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    private static Fragment tab(SearchActivity activity, int position) {
        // FragmentPagerAdapter tags its pages "android:switcher:" + pager id + ":" + position; the
        // result is null for a page the pager has not created.
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
    }

    private static PagingListAdapter<?, ?> list(Fragment fragment) {
        return (PagingListAdapter<?, ?>) ((RecyclerView) fragment.getView().findViewById(R.id.list_view)).getAdapter();
    }

    private static String firstQuestion(Fragment fragment) {
        // Returns null while the list is empty, which is what the waitFor conditions poll on.
        return list(fragment).getItemCount() == 0 ? null : ((Question) list(fragment).getItem(0)).content;
    }

    private static void submit(SearchActivity activity, String keyword) {
        ((EditText) activity.findViewById(R.id.search_bar_input)).setText(keyword);
        activity.findViewById(R.id.search_bar_search).performClick();
    }

    @Test
    public void searchesTheShownCourseRepeatsOnlyWhenSubmittedAndClearResetsAll() throws Exception {
        SearchActivity activity = start("yixue", COURSES);
        Fragment first = tab(activity, 0);
        // The picture search entry shows before any search is made.
        assertEquals(View.VISIBLE, first.getView().findViewById(R.id.fl_pic_search).getVisibility());

        submit(activity, "心肌");
        waitFor(() -> firstQuestion(first) != null);
        assertEquals("c1 心肌", firstQuestion(first));
        // After results arrive the picture entry is hidden.
        assertEquals(View.GONE, first.getView().findViewById(R.id.fl_pic_search).getVisibility());

        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        // Showing the second tab searches its course with the keyword already entered, giving "c2
        // 心肌".
        tabs.getTabAt(1).getTabView().performClick();
        waitFor(() -> firstQuestion(tab(activity, 1)) != null);
        assertEquals("c2 心肌", firstQuestion(tab(activity, 1)));
        tabs.getTabAt(0).getTabView().performClick();
        settle();
        // Returning to the first tab reuses its results; only the two searches so far went out.
        assertEquals(List.of("c1 心肌", "c2 心肌"), searches);
        // Pressing search again repeats the first course's search even though the keyword is
        // unchanged, making it the third recorded request.
        activity.findViewById(R.id.search_bar_search).performClick();
        waitFor(() -> searches.size() == 3);
        assertEquals("c1 心肌", searches.get(2));

        activity.findViewById(R.id.search_bar_clear).performClick();
        settle();
        assertEquals("", ((EditText) activity.findViewById(R.id.search_bar_input)).getText().toString());
        assertEquals(0, list(first).getItemCount());
        assertEquals(0, list(tab(activity, 1)).getItemCount());
        // Clear empties the input and both lists without sending a new request.
        assertEquals(3, searches.size());
    }

    @Test
    public void clearLeavesATabThePagerHasNotMade() throws Exception {
        // Appends a third course, c3, so the pager holds a page that has not been created when
        // clear is pressed; clear must still reset the first list without failing on it.
        SearchActivity activity = start("yixue", COURSES.replace("]", ",{\"prefix\":\"c3\",\"name\":\"三\"}]"));
        submit(activity, "心肌");
        waitFor(() -> firstQuestion(tab(activity, 0)) != null);
        activity.findViewById(R.id.search_bar_clear).performClick();
        settle();
        assertEquals(0, list(tab(activity, 0)).getItemCount());
    }

    @Test
    public void pictureEntryAsksForCameraAndStorageThenOffersCaptureOrAlbum() throws Exception {
        SearchActivity activity = start("yixue", COURSES);
        // Permissions granted up front so the click goes straight to the capture-or-album menu.
        shadowOf(activity).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        activity.findViewById(R.id.iv_pic_search).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // The dialog's content view wraps one container whose first two children are the capture
        // and album options.
        ViewGroup menu = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        menu = (ViewGroup) menu.getChildAt(0);
        assertEquals("拍照", ((TextView) menu.getChildAt(0)).getText().toString());
        assertEquals("从相册选择", ((TextView) menu.getChildAt(1)).getText().toString());
        menu.getChildAt(0).performClick();
        // Choosing capture starts the /ocr/search/ti route.
        assertTrue(routed("/ocr/search/ti"));
    }

    @Test
    public void noCourseToastsAndFinishes() throws Exception {
        SearchActivity activity = start("yixue", "[]");
        // An empty course list toasts and finishes the activity.
        assertEquals("没有可搜索的科目", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void essayCourseSetSearchesPapersWithCountAndPaperTapChecksMembership() throws Exception {
        // shenlun course set with no course list: a question tab and a paper tab with fixed titles
        // and fragment types.
        SearchActivity activity = start("shenlun", null);
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("题目", tabs.getTabAt(0).getTabView().getTextView().getText().toString());
        assertEquals("试卷", tabs.getTabAt(1).getTabView().getTextView().getText().toString());
        assertTrue(tab(activity, 0) instanceof SearchEssayQuestionFragment);
        assertTrue(tab(activity, 1) instanceof SearchEssayPaperFragment);

        tabs.getTabAt(1).getTabView().performClick();
        submit(activity, "申论");
        SearchEssayPaperFragment papers = (SearchEssayPaperFragment) tab(activity, 1);
        // Polls until the adapter count reaches two after the one-paper reply.
        waitFor(() -> list(papers).getItemCount() == 2);
        assertEquals("申论", ((EssayPaper) list(papers).getItem(0)).name);
        // The count line is built from the reply's total of 7.
        assertEquals("共找到7条相关结果", papers.countView.getText().toString());
        assertEquals(View.VISIBLE, papers.countView.getVisibility());

        RecyclerView recycler = papers.getView().findViewById(R.id.list_view);
        // The RecyclerView is measured and laid out at 480 by 800 by hand so it creates child
        // views that can be clicked.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 480, 800);
        // Without membership a tap on the paper shows an alert, and its positive button starts
        // /member/pay.
        recycler.getChildAt(1).performClick();
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.alert_message);
        assertEquals("请先购买后再练习", message.getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_positive).performClick();
        assertTrue(routed("/member/pay"));

        UserMemberState member = new UserMemberState();
        member.member = true;
        // With shenlun membership set, the same tap opens no dialog and starts /essay/exercise
        // directly.
        MemberManager.getInstance().setMemberInfo("shenlun", member);
        ShadowDialog.reset();
        recycler.getChildAt(1).performClick();
        assertEquals(null, ShadowDialog.getLatestDialog());
        assertTrue(routed("/essay/exercise"));
    }

    /**
     * Stub destination registered in setUp; routed identifies starts by this annotation.
     */
    @Route({"/member/pay", "/essay/exercise", "/ocr/search/ti"})
    public static class RouteTarget extends Activity {
    }

    /**
     * Whether an activity serving that route was started.
     */
    private static boolean routed(String path) {
        Intent next;
        // Drains the application's queue of started intents, so each call consumes what it reads
        // and a later call only sees newer starts; classes that fail to load are skipped, and
        // false means the queue ran out without a match.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            try {
                Route route = Class.forName(next.getComponent().getClassName()).getAnnotation(Route.class);
                if (route != null && Arrays.asList(route.value()).contains(path)) {
                    return true;
                }
            } catch (ClassNotFoundException ignored) {
            }
        }
        return false;
    }

    @Test
    public void pictureResultUploadsThePicture() throws Exception {
        // Temp picture whose bytes are "photo", which the dispatcher detects in the upload body to
        // answer "true".
        File picture = File.createTempFile("search", ".jpg");
        Files.write(picture.toPath(), "photo".getBytes());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PicSearchResultActivity.class)
                .putExtra("tiCourse", "c1").putExtra("picPath", picture.getPath());
        PicSearchResultActivity activity = Robolectric.buildActivity(PicSearchResultActivity.class, intent).setup().get();
        // PicSearchResultActivity hosts its result list in a fragment inside this container.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.pic_search_result_container);
        waitFor(() -> firstQuestion(fragment) != null);
        assertEquals("c1 true", firstQuestion(fragment));
    }
}
