/*
 * Hosts SolutionAnswerCardFragment in a Host activity and loads exercise 3 of prefix gwy through
 * the activity's SolutionViewModel. The MockWebServer dispatcher answers the exercise path with
 * EXERCISE and every other path with solutions for questions 11 to 14. The fragment then colours
 * each question cell as right, wrong or unanswered, and in error mode lists only the wrong ones.
 * host() must add the fragment before loading, then poll until the adapter is set and lay out the
 * list, so that cells() can read the laid-out child views.
 */
package com.vallenix.android.gwy.question.exercise.solution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.TestSupport;
import com.vallenix.android.question.common.view.OptionButton;
import com.vallenix.android.yixue.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import unnamed.AnswerCardListener;
import unnamed.SolutionViewModel;

@RunWith(RobolectricTestRunner.class)
public class SolutionAnswerCardFragmentTest {

    /** Questions 1 right, 2 wrong, 3 unanswered, 4 wrong, in two chapters. */
    private static final String EXERCISE = "{\"code\":1,\"data\":{\"id\":3,\"sheet\":{\"name\":\"练习卷\","
            + "\"questionIds\":[11,12,13,14],\"chapters\":[{\"name\":\"常识\",\"questionCount\":2},"
            + "{\"name\":\"言语\",\"questionCount\":2}]},\"userAnswers\":{"
            + "\"11\":{\"answer\":{\"type\":201,\"choice\":\"0\"},\"done\":true},"
            + "\"12\":{\"answer\":{\"type\":201,\"choice\":\"1\"},\"done\":true},"
            + "\"14\":{\"answer\":{\"type\":201,\"choice\":\"2\"},\"done\":true}}}}";
    /**
     * Every solution's correct choice is "0". So question 11, answered 0, is right; 12 and 14 are
     * wrong; 13 has no answer.
     */
    private static final String SOLUTION = "{\"id\":%d,\"type\":1,\"correctAnswer\":{\"type\":201,\"choice\":\"0\"}}";

    /**
     * Implementing AnswerCardListener lets a tapped cell reach this activity. selected stays -1
     * until a tap happens.
     */
    public static class Host extends FragmentActivity implements AnswerCardListener {
        int selected = -1;

        @Override
        public void selectQuestion(int index) {
            selected = index;
        }
    }

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getRequestUrl().encodedPath();
                // The exercise request must match the gwy prefix and id 3 that host() passes to
                // load.
                if (path.equals("/android/gwy/exercises/3")) {
                    return new MockResponse().setBody(EXERCISE);
                }
                return new MockResponse().setBody("{\"code\":1,\"data\":[" + String.format(SOLUTION, 11) + ","
                        + String.format(SOLUTION, 12) + "," + String.format(SOLUTION, 13) + ","
                        + String.format(SOLUTION, 14) + "]}");
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.stopServer(server);
    }

    private Host host(SolutionAnswerCardFragment fragment) throws Exception {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // commitNow adds the fragment synchronously, so recyclerView exists before the load result
        // arrives.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ViewModelProviders.of(host).get(SolutionViewModel.class).load("gwy", 3);
        // This polls for about two seconds until the fragment has received data and set an
        // adapter.
        for (int i = 0; i < 200 && fragment.recyclerView.getAdapter() == null; i++) {
            TestSupport.idle();
            Thread.sleep(10);
        }
        // Exact 1080×1920 specs lay out all rows, so every cell is a child view.
        fragment.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        fragment.recyclerView.layout(0, 0, 1080, 1920);
        return host;
    }

    /** Each question cell's number and colour, in order. */
    private Map<String, Integer> cells(RecyclerView recyclerView) {
        Map<String, Integer> cells = new LinkedHashMap<>();
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            // Only rows whose first child is a SingleOptionButton are question cells. Title and
            // chapter rows are skipped.
            if (child instanceof ViewGroup && ((ViewGroup) child).getChildAt(0) instanceof OptionButton.SingleOptionButton) {
                OptionButton.SingleOptionButton button = (OptionButton.SingleOptionButton) ((ViewGroup) child).getChildAt(0);
                // Each entry maps the cell's displayed number to its background colour, keeping
                // row order.
                cells.put(button.getText().toString(),
                        ((GradientDrawable) button.getBackground()).getColor().getDefaultColor());
            }
        }
        return cells;
    }

    @Test
    public void marksEachQuestionAndReportsTheTappedIndex() throws Exception {
        SolutionAnswerCardFragment fragment = SolutionAnswerCardFragment.newInstance(false);
        Host host = host(fragment);
        Map<String, Integer> cells = cells(fragment.recyclerView);
        assertEquals("[1, 2, 3, 4]", cells.keySet().toString());
        assertEquals(host.getColor(R.color.option_correct), (int) cells.get("1"));
        assertEquals(host.getColor(R.color.option_incorrect), (int) cells.get("2"));
        assertEquals(host.getColor(R.color.option_unselected), (int) cells.get("3"));
        assertEquals(host.getColor(R.color.option_incorrect), (int) cells.get("4"));

        // Child 5 follows the title, chapter 常识, questions 1 and 2, and chapter 言语, so it is
        // question 3. The expected index 2 is that question's zero-based position.
        fragment.recyclerView.getChildAt(5).performClick();
        TestSupport.idle();
        assertEquals(2, host.selected);
        // A tap also removes the fragment after reporting the index.
        assertFalse(fragment.isAdded());
    }

    @Test
    public void errorModeListsOnlyWrongQuestions() throws Exception {
        SolutionAnswerCardFragment fragment = SolutionAnswerCardFragment.newInstance(true);
        Host host = host(fragment);
        Map<String, Integer> cells = cells(fragment.recyclerView);
        // Only questions 2 and 4 remain, and they keep their original numbers.
        assertEquals("[2, 4]", cells.keySet().toString());
        assertEquals(host.getColor(R.color.option_incorrect), (int) cells.get("4"));
        // the title, each chapter and its wrong question
        assertEquals(5, fragment.recyclerView.getAdapter().getItemCount());
    }
}
