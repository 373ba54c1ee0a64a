/*
 * Checks, under Robolectric so that Activity, Intent and Context are real, that Router picks the
 * registered activity for a path and fills that activity's annotated fields. Each test gets a new
 * Router with both test activities registered. It then resolves a path to an Intent and, in the
 * first test, injects the values into an activity built from that Intent.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RouterTest {

    /**
     * Two patterns lead to one activity: tiCourse and paperId come only from the first, since
     * /papers has no variables.
     */
    @Route({"/{tiCourse}/paper/{paperId}", "/papers"})
    public static class PaperActivity extends Activity {
        @PathVariable
        String tiCourse;
        @PathVariable
        long paperId;
        @RequestParam
        boolean review;
        // The test sends this value under the query key from, so alternate names the key that is
        // read in place of the field name.
        @RequestParam(alternate = "from")
        String source;
        @RequestParam
        List<Integer> questionIds;
        // This field has no annotation, so the first test expects it to stay null although a param
        // of the same name is sent.
        String notInjected;
    }

    /**
     * /yixue/paper/latest fits this pattern and also has the shape of PaperActivity's first
     * pattern; the second test expects this class, and priority 1 is what sets it apart.
     */
    @Route(value = "/{tiCourse}/paper/latest", priority = 1)
    public static class LatestPaperActivity extends Activity {
    }

    private final Context context = RuntimeEnvironment.getApplication();
    private final Router router = new Router();

    {
        router.register(PaperActivity.class);
        router.register(LatestPaperActivity.class);
    }

    private Intent resolve(String path) {
        return router.resolve(context, new RouteRequest.Builder().path(path).build());
    }

    @Test
    public void pathVariablesQueryAndParamsFillTheActivitysFields() {
        // review comes in as the text true and paperId as the path text 42, so the assertions
        // below show them turned into boolean and long; questionIds is passed as a list object,
        // not through the query.
        Intent intent = router.resolve(context, new RouteRequest.Builder().path("/yixue/paper/42?review=true&from=home")
                .param("questionIds", Arrays.asList(3, 5)).param("notInjected", "x").build());
        assertEquals(PaperActivity.class.getName(), intent.getComponent().getClassName());

        // get() runs no lifecycle on the built activity, so inject is called by hand before the
        // fields are read.
        PaperActivity activity = Robolectric.buildActivity(PaperActivity.class, intent).get();
        router.inject(activity);
        assertEquals("yixue", activity.tiCourse);
        assertEquals(42L, activity.paperId);
        assertTrue(activity.review);
        assertEquals("home", activity.source);
        assertEquals(Arrays.asList(3, 5), activity.questionIds);
        assertNull(activity.notInjected);
    }

    @Test
    public void higherPriorityWinsAndUnservedPathsOpenNothing() {
        assertEquals(LatestPaperActivity.class.getName(), resolve("/yixue/paper/latest").getComponent().getClassName());
        // A trailing slash still matches /papers.
        assertEquals(PaperActivity.class.getName(), resolve("/papers/").getComponent().getClassName());
        // An extra segment matches no pattern, so resolve gives null rather than a partial match.
        assertNull(resolve("/yixue/paper/42/more"));
        assertNull(resolve("/yixue/exam/42"));
        // open reports false when no route serves the path.
        assertFalse(router.open(context, "/no/such/page"));
    }
}
