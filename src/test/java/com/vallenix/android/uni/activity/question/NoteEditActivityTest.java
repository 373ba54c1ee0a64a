/*
 * Drives the note editor activity under Robolectric against a MockWebServer. The dispatcher
 * answers from `answers`, keyed by "METHOD path", and logs each call with its body into
 * `requests`. `start` launches the editor for course 1 and question 5, optionally with a note
 * extra that is also served by the notes list. It then polls with `waitFor` until the load dialog
 * fragment is gone. Each test types with `input`, taps the title-bar button with `save`, and
 * checks recorded requests, toasts, dialogs and the result intent.
 */
package com.vallenix.android.uni.activity.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.vallenix.android.TestSupport;
import com.vallenix.android.yixue.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import unnamed.MembershipManager;

@RunWith(RobolectricTestRunner.class)
public class NoteEditActivityTest {

    /**
     * Existing note with id 7 on question 5. Because of that id, saves of this note go to /notes/7
     * as a PUT or a DELETE.
     */
    private static final String NOTE = "{\"id\":7,\"questionId\":5,\"content\":\"旧笔记\"}";

    private MockWebServer server;
    /** Answers by "METHOD path"; requests as "METHOD path body". */
    private final Map<String, String> answers = new HashMap<>();
    /**
     * Written on the server's dispatch thread and read on the test thread, so both sides lock on
     * this list.
     */
    private final List<String> requests = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Uses the encoded path only, so a query string never changes the key, e.g. "PUT
                // /android/1/notes/7".
                String key = request.getMethod() + " " + request.getRequestUrl().encodedPath();
                synchronized (requests) {
                    // The body can be read only once, so it is captured here. Because the body
                    // follows the key, `request(prefix)` can match on the key and the test can
                    // then search the body.
                    requests.add(key + " " + request.getBody().readUtf8());
                }
                String body = answers.get(key);
                // Any call with no prepared answer gets a 404, so an unexpected request cannot
                // look like a success.
                return body == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(body);
            }
        });
        TestSupport.signIn();
        // Default notes list whose single entry is null, so a start without a note still gets a
        // successful load; `start` replaces it when a note is given.
        answers.put("GET /android/1/notes", "{\"code\":1,\"data\":[null]}");
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.stopServer(server);
        // Membership is a process-wide singleton, so it is reset here so the member test cannot
        // leak into the others.
        MembershipManager.getInstance().setMember(false);
    }

    private NoteEditActivity start(String note) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoteEditActivity.class)
                .putExtra("courseId", 1).putExtra("questionId", 5);
        if (note != null) {
            intent.putExtra("note", note);
            // Serves the same note JSON the extra carries, so the loaded note and the passed note
            // agree.
            answers.put("GET /android/1/notes", "{\"code\":1,\"data\":[" + note + "]}");
        }
        NoteEditActivity activity = Robolectric.buildActivity(NoteEditActivity.class, intent).setup().get();
        // The load dialog is removed once the notes GET has been handled, so the editor is ready
        // to use after this returns.
        waitFor(() -> activity.getSupportFragmentManager()
                .findFragmentByTag(NoteEditActivity.LoadNoteDialog.class.getName()) == null);
        return activity;
    }

    private void waitFor(BooleanSupplier done) {
        // Polls at most 200 times. Each round drains the main looper, then sleeps 10 ms so the
        // network thread can deliver.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            TestSupport.idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // One last drain, then the assertion fails the test if the condition never held.
        TestSupport.idle();
        assertTrue(done.getAsBoolean());
    }

    private void input(Activity activity, String text) {
        ((EditText) activity.findViewById(R.id.input)).setText(text);
    }

    private void save(Activity activity) {
        activity.findViewById(R.id.title_bar_right).performClick();
    }

    /**
     * Returns the first logged request whose text starts with the prefix, or null. A bare "PUT" or
     * "POST" prefix checks that no request of that method was sent at all.
     */
    private String request(String prefix) {
        synchronized (requests) {
            for (String request : requests) {
                if (request.startsWith(prefix)) {
                    return request;
                }
            }
        }
        return null;
    }

    @Test
    public void savesNewNoteThenPromptsMembershipAndReturnsResult() {
        answers.put("POST /android/1/notes", "{\"code\":1,\"data\":{\"id\":9,\"questionId\":5,\"content\":\"记一下\"}}");
        NoteEditActivity activity = start(null);
        input(activity, "记一下");
        save(activity);
        // A non-member save shows a dialog instead of finishing; the request log is read only
        // after that dialog appears.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        String posted = request("POST /android/1/notes");
        assertTrue(posted, posted.contains("\"questionId\":5") && posted.contains("\"content\":\"记一下\""));
        assertFalse(activity.isFinishing());

        // Only the dialog's positive button closes the editor, with RESULT_OK and the question id
        // 5 in the result.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // "state" is read with a default of true, so a false here must have been set by the
        // activity.
        assertFalse(shadowOf(activity).getResultIntent().getBooleanExtra("state", true));
        assertEquals(5, shadowOf(activity).getResultIntent().getIntExtra("key.question.id", 0));
    }

    @Test
    public void updatesLoadedNoteForMember() {
        // As a member the prompt is skipped, so the PUT alone leads straight to finishing.
        MembershipManager.getInstance().setMember(true);
        answers.put("PUT /android/1/notes/7", "{\"code\":1,\"data\":{\"id\":7,\"questionId\":5,\"content\":\"新笔记\"}}");
        NoteEditActivity activity = start(NOTE);
        assertEquals("旧笔记", ((TextView) activity.findViewById(R.id.input)).getText().toString());
        input(activity, "新笔记");
        save(activity);
        waitFor(activity::isFinishing);
        assertTrue(request("PUT /android/1/notes/7").contains("\"content\":\"新笔记\""));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertFalse(shadowOf(activity).getResultIntent().getBooleanExtra("state", true));
    }

    @Test
    public void deletesClearedNote() {
        answers.put("DELETE /android/1/notes/7", "{\"code\":1}");
        NoteEditActivity activity = start(NOTE);
        // Clearing an existing note sends a DELETE rather than a PUT with empty content.
        input(activity, "");
        save(activity);
        waitFor(activity::isFinishing);
        assertTrue(request("DELETE /android/1/notes/7") != null);
        assertEquals("笔记已删除", ShadowToast.getTextOfLatestToast());
        // Here the default is false, so true proves the delete result sets "state".
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("state", false));
    }

    @Test
    public void refusesTextOver500AndAFifthImage() {
        // Four image accessories already fill the limit, so the counter reads 4/4.
        NoteEditActivity activity = start("{\"id\":7,\"questionId\":5,\"content\":\"旧笔记\",\"accessories\":["
                + "{\"type\":1,\"imageId\":\"a\"},{\"type\":1,\"imageId\":\"b\"},"
                + "{\"type\":1,\"imageId\":\"c\"},{\"type\":1,\"imageId\":\"d\"}]}");
        assertEquals("4/4", ((TextView) activity.findViewById(R.id.imageCount)).getText().toString());
        activity.findViewById(R.id.selectPhoto).performClick();
        assertEquals("最多添加4张图片", ShadowToast.getTextOfLatestToast());
        // The photo button only toasts; no picker activity is started.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        // A char array starts as all '\0', so replacing that gives 501 copies of one character,
        // one over the limit.
        input(activity, new String(new char[501]).replace('\0', '字'));
        TextView count = activity.findViewById(R.id.inputCount);
        assertEquals("501/500字", count.getText().toString());
        // Past 500 characters the counter switches to the over-limit colour.
        assertEquals(activity.getColor(R.color.note_text_over), count.getCurrentTextColor());
        save(activity);
        TestSupport.idle();
        assertEquals("笔记最多500字", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // The over-long save is refused locally: a toast, no finish and no PUT.
        assertEquals(null, request("PUT"));
    }

    @Test
    public void warnsBeforeLeavingWithChanges() {
        NoteEditActivity activity = start(null);
        input(activity, "没保存");
        // Typed but unsaved text makes back ask for confirmation instead of closing.
        activity.onBackPressed();
        TestSupport.idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("笔记还未保存，确定放弃吗？", shadowOf(dialog).getMessage().toString());
        assertFalse(activity.isFinishing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        assertTrue(activity.isFinishing());
        // Discarding closes with RESULT_CANCELED, not RESULT_OK.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void closesWithoutACourse() {
        // No courseId extra, so the editor finishes during setup.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoteEditActivity.class).putExtra("questionId", 5);
        NoteEditActivity activity = Robolectric.buildActivity(NoteEditActivity.class, intent).setup().get();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void blankNoteCannotBeSaved() {
        NoteEditActivity activity = start(null);
        // Whitespace and newlines count as blank, so the save button is disabled. A forced click
        // closes the editor and sends no POST.
        input(activity, " \n ");
        assertFalse(activity.findViewById(R.id.title_bar_right).isEnabled());
        save(activity);
        assertTrue(activity.isFinishing());
        assertEquals(null, request("POST"));
    }
}
