/*
 * Drives the target-exam picker under Robolectric and checks what the picks send to the backend
 * and what the backend returns. The first test queues two canned responses on a MockWebServer: the
 * selection tree read from the stubs folder, then a save acknowledgement. It taps rows by adapter
 * position and inspects the second recorded request and the activity that gets started. The second
 * test copies the same stub files into a temporary folder and serves them through BackendServer,
 * then reads the selection back with a TargetExamApi call.
 */
package com.vallenix.android.module.yiliao.app.targetexam;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.TestSupport;
import com.vallenix.android.module.home.HomeActivity;
import com.vallenix.android.module.yiliao.app.targetexam.data.SelectedTargetExam;
import com.vallenix.android.stub.BackendServer;
import com.vallenix.android.yixue.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import unnamed.ApiClient;
import unnamed.HttpSettings;
import unnamed.JsonMapper;
import unnamed.TargetExamApi;

import static com.vallenix.android.yiliao.home.YiliaoTikuHomeFragmentTest.waitFor;

@RunWith(RobolectricTestRunner.class)
public class TargetExamSelectActivityTest {

    /**
     * Gives each test a fresh root directory for BackendServer to serve from, and deletes it
     * afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Each test sets only one of server and backend, so tearDown null-checks both and stops only
     * what was started.
     */
    private MockWebServer server;
    private BackendServer backend;

    @After
    public void tearDown() throws Exception {
        if (server != null) {
            TestSupport.stopServer(server);
        }
        if (backend != null) {
            backend.stop();
        }
    }

    /**
     * Header rows count in position. The first wait needs the fragment in the container and an
     * adapter with more than position items. The scroll makes the RecyclerView bind that row, and
     * the second wait covers the bind. The final idle lets the click's follow-up work (a fragment
     * swap or a request) finish before the next tap.
     */
    private static void tap(TargetExamSelectActivity activity, int position) throws Exception {
        waitFor(() -> list(activity) != null && list(activity).getAdapter().getItemCount() > position);
        list(activity).scrollToPosition(position);
        waitFor(() -> list(activity).findViewHolderForAdapterPosition(position) != null);
        list(activity).findViewHolderForAdapterPosition(position).itemView.performClick();
        TestSupport.idle();
    }

    /**
     * Returns null while no fragment is attached, and tap's first wait relies on that. The cast
     * assumes the fragment's root view is the RecyclerView itself, so a layout that wraps the list
     * would throw ClassCastException.
     */
    private static RecyclerView list(TargetExamSelectActivity activity) {
        Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.target_exam_container);
        return page == null ? null : (RecyclerView) page.getView();
    }

    @Test
    public void savesCourseSetMajorAndPlacePicked() throws Exception {
        server = TestSupport.startServer();
        // MockWebServer answers in enqueue order: the activity's first request gets the tree and
        // its second gets the save reply, so any extra request in between would shift them.
        server.enqueue(new MockResponse().setBody(new String(Files.readAllBytes(
                new File("stubs/data/android/tiku/target_exam/select_tree.json").toPath()), "UTF-8")));
        server.enqueue(new MockResponse().setBody("{\"code\":1,\"data\":\"ok\"}"));
        TestSupport.signIn();
        TargetExamSelectActivity activity = Robolectric.buildActivity(TargetExamSelectActivity.class).setup().get();

        tap(activity, 2);   // 护士 (after the header and 医师)
        tap(activity, 4);   // its major 护士资格 (after the second header)
        assertEquals(LocationSelectFragment.class,
                activity.getSupportFragmentManager().findFragmentById(R.id.target_exam_container).getClass());
        // By now the container holds LocationSelectFragment, and the rows in the trailing comment
        // are positions 0 to 6, so position 6 is 上海.
        tap(activity, 6);   // 联考, 北京, 非联考, A-G, 广东, S-Z, 上海
        // Waits for both the tree fetch and the save, and for the home launch. peek leaves that
        // intent queued for the final assertion.
        waitFor(() -> server.getRequestCount() == 2 && shadowOf(activity).peekNextStartedActivity() != null);

        // Drops the tree fetch so the next take returns the save request.
        server.takeRequest();
        RecordedRequest save = server.takeRequest();
        assertEquals("/android/tiku/target_exam/selected/save", save.getRequestUrl().encodedPath());
        Map<?, ?> params = JsonMapper.getInstance().fromJson(save.getBody().readUtf8(), Map.class);
        assertEquals("hushi", params.get("courseSetPrefix"));
        assertEquals("hszg", params.get("coursePrefix"));
        // Numbers parsed into an untyped Map come back as Double, hence 12.0 rather than 12.
        assertEquals(12.0, params.get("quizId"));
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backendAnswersThePickedCourseOnceSaved() throws Exception {
        // The stubs are placed in directories that follow the request paths, for example save.json
        // under android/tiku/target_exam/selected, which matches the save path asserted in the
        // first test.
        File dir = new File(folder.getRoot(), "android/tiku/target_exam/selected");
        dir.mkdirs();
        Files.copy(new File("stubs/data/android/tiku/target_exam/select_tree.json").toPath(),
                new File(dir.getParentFile(), "select_tree.json").toPath());
        Files.copy(new File("stubs/data/android/tiku/target_exam/selected/save.json").toPath(),
                new File(dir, "save.json").toPath());
        backend = new BackendServer(folder.getRoot());
        backend.start();
        TestSupport.signIn();
        TargetExamSelectActivity activity = Robolectric.buildActivity(TargetExamSelectActivity.class).setup().get();

        tap(activity, 1);   // 医师
        tap(activity, 4);   // its course 临床执业医师 (after the second header)
        // A started activity is taken as the sign that the save round trip is done.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        // Reads the selection back with a real client call against the configured base URL;
        // blockingFirst holds the test thread until the first emission arrives.
        SelectedTargetExam exam = ApiClient.getInstance().create(HttpSettings.getBaseUrl(), TargetExamApi.class)
                .getSelectedTargetExam().blockingFirst().getData();
        assertEquals(Arrays.asList("临床执业医师"), exam.getUi());
        assertEquals("yixue", exam.getData().getSelectedCourseSet().getPrefix());
        assertEquals("lczyys", exam.getData().getSelectedCourse().getPrefix());
        assertEquals(101, exam.getData().getSelectedCourse().getId());
    }
}
