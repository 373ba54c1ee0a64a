/*
 * Opens the sale center through the router with course zyys and from=banner, using a CampServer
 * that serves one camp and one sale guide. It checks the two list requests and the intents
 * produced by tapping each rendered row. CampHome is a route-only stub that CampPayActivityTest
 * also uses. Its two paths let the home route resolve with or without a course prefix.
 */
package com.vallenix.android.training_camp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.training_camp.buy.CampPayActivity;
import com.vallenix.android.training_camp.buy.CampSaleCenterActivity;
import com.vallenix.android.yixue.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.RouteRequest;
import unnamed.Router;

@RunWith(RobolectricTestRunner.class)
public class CampSaleCenterActivityTest {

    @Route({"/{tiCourse}/trainingCamp/home", "/trainingCamp/home"})
    public static class CampHome extends Activity {
    }

    private CampServer backend;

    @Before
    public void setUp() throws Exception {
        backend = new CampServer();
        Router.getInstance().register(CampHome.class);
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
    }

    @Test
    public void listsServedCampsAndOpensCampHomeAndPay() throws Exception {
        backend.answers.put("/android/v3/guide_center/by_biz",
                "{\"code\":1,\"data\":{\"name\":\"刷题\",\"saleGuides\":[{\"id\":21,\"title\":\"30天\",\"price\":\"199\"}]}}");
        backend.answers.put("/android/trainingCamp/camps",
                "{\"code\":1,\"data\":[{\"campId\":301,\"className\":\"3班\",\"tikuPrefix\":\"lcys\"}]}");
        Intent intent = Router.getInstance().resolve(RuntimeEnvironment.getApplication(),
                new RouteRequest.Builder().path("/zyys/trainingCamp/buy?from=banner").build());
        CampSaleCenterActivity activity = Robolectric.buildActivity(CampSaleCenterActivity.class, intent).setup().get();
        ViewGroup items = activity.findViewById(R.id.sale_items);
        ViewGroup guides = activity.findViewById(R.id.sale_guides);
        // The two lists come from separate requests, so the test waits until each has rendered a
        // row.
        CampServer.await(() -> items.getChildCount() > 0 && guides.getChildCount() > 0);

        // count matches prefixes of "METHOD path?query", so these lines also pin the query values
        // taken from the route: biz_name=shuati and tiCourse=zyys.
        assertEquals(1, backend.count("GET /android/v3/guide_center/by_biz?biz_name=shuati"));
        assertEquals(1, backend.count("GET /android/trainingCamp/camps?tiCourse=zyys"));
        assertEquals("3班", ((TextView) items.getChildAt(0)).getText().toString());

        items.getChildAt(0).performClick();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(CampHome.class.getName(), home.getComponent().getClassName());
        // The camp row carries the camp's own tikuPrefix (lcys), not the route's zyys, and passes
        // from on as source.
        assertEquals("lcys", home.getStringExtra("tiCourse"));
        assertEquals("301", home.getStringExtra("campId"));
        assertEquals("banner", home.getStringExtra("source"));
        assertNotEquals(0, home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // The guide row opens pay with the route's course, the same source and the guide id as a
        // string.
        guides.getChildAt(0).performClick();
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(CampPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("zyys", pay.getStringExtra("tiCourse"));
        assertEquals("banner", pay.getStringExtra("source"));
        assertEquals("21", pay.getStringExtra("saleGuideId"));
    }
}
