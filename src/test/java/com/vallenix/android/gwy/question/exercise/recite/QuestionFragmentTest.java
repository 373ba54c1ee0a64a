/*
 * Opens ReciteExerciseActivity for questions 21 and 22 against a MockWebServer that serves their
 * solutions and accepts DELETE calls. The test checks that the first question renders, and that
 * choosing its correct option records the answer, replaces the options with the solution and
 * removes the question from the wrong-question list on the server. The dispatcher logs every
 * request as "METHOD path" in requests, and the test polls that log because the DELETE is sent off
 * the main thread.
 */
package com.vallenix.android.gwy.question.exercise.recite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallenix.android.TestSupport;
import com.vallenix.android.business.question.data.answer.ChoiceAnswer;
import com.vallenix.android.question.common.view.OptionPanel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class QuestionFragmentTest {

    /**
     * Question 21 is a choice question with options 甲, 乙 and 丙 whose correct choice is "1", the
     * zero-based index of 乙. Its content markup is expected to render as the plain text
     * "下列说法正确的是". Question 22 exists only so the counter reads 1/2.
     */
    private static final String SOLUTIONS = "{\"code\":1,\"data\":[{\"id\":21,\"type\":1,\"content\":\"[p]下列说法[b]正确[/b]的是[/p]\","
            + "\"accessories\":[{\"type\":101,\"options\":[\"甲\",\"乙\",\"丙\"]}],"
            + "\"correctAnswer\":{\"type\":201,\"choice\":\"1\"},\"solution\":\"选乙\",\"source\":\"2023国考\"},"
            + "{\"id\":22,\"type\":4,\"content\":\"第二题\"}]}";

    private MockWebServer server;
    /**
     * The dispatcher appends from server threads while the test reads, so the list is
     * copy-on-write.
     */
    private final List<String> requests = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String key = request.getMethod() + " " + request.getRequestUrl().encodedPath();
                requests.add(key);
                if (key.equals("GET /android/gwy/solutions")) {
                    return new MockResponse().setBody(SOLUTIONS);
                }
                // Any DELETE succeeds, and every other unmatched request gets a 404.
                return new MockResponse().setResponseCode(key.startsWith("DELETE") ? 200 : 404);
            }
        });
        TestSupport.signIn();
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.stopServer(server);
    }

    /**
     * This is a depth-first search in pre-order. It returns the first matching view and null when
     * none matches.
     */
    private static View find(View view, Predicate<View> test) {
        if (test.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Predicate<View> text(String text) {
        return v -> v instanceof TextView && ((TextView) v).getText().toString().equals(text);
    }

    /**
     * This allows up to 200 rounds of idling and a 10 ms sleep, about two seconds, before
     * asserting that a match exists.
     */
    private void waitFor(View root, Predicate<View> test) throws InterruptedException {
        for (int i = 0; i < 200 && find(root, test) == null; i++) {
            TestSupport.idle();
            Thread.sleep(10);
        }
        assertNotNull(find(root, test));
    }

    @Test
    public void rendersServedQuestionAndRecordsChosenOption() throws Exception {
        // The two question ids give the "1/2" counter. With correct.remove true, a right answer is
        // expected to remove the question from the wrong-question list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReciteExerciseActivity.class)
                .putExtra("prefix", "gwy").putExtra("questionIds", new long[] {21, 22})
                .putExtra("sourceName", "背诵练习").putExtra("correct.remove", true);
        ReciteExerciseActivity activity = Robolectric.buildActivity(ReciteExerciseActivity.class, intent).setup().get();
        View root = activity.findViewById(android.R.id.content);
        // The option panel appearing marks that the solutions response has been rendered.
        waitFor(root, v -> v instanceof OptionPanel);
        assertNotNull(find(root, text("下列说法正确的是")));
        assertNotNull(find(root, text("背诵练习")));
        assertNotNull(find(root, text("1/2")));
        assertNotNull(find(root, text("丙")));

        ((View) find(root, text("乙")).getParent()).performClick();
        ChoiceAnswer answer = (ChoiceAnswer) activity.getExerciseData().getUserAnswers().get(21L).getAnswer();
        assertEquals("1", answer.choice);
        // the solution replaces the options, and a right answer leaves the wrong-question list
        assertNull(find(root, v -> v instanceof OptionPanel));
        waitFor(root, text("做对题目将从错题本移除"));
        assertNotNull(find(root, text("选乙")));
        assertNotNull(find(root, text("回答正确  ")));
        // The DELETE goes out in the background, so the log is polled for about two seconds
        // without idling. The failure message lists every logged request.
        for (int i = 0; i < 200 && !requests.contains("DELETE /android/gwy/wrong_questions/21"); i++) {
            Thread.sleep(10);
        }
        assertTrue(requests.toString(), requests.contains("DELETE /android/gwy/wrong_questions/21"));
    }
}
