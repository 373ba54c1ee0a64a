/*
 * Checks that the pay button does nothing while PayPresenter reports unpaid. Once the test flag
 * marks the order paid, the activity opens the camp home route with the pay URL's tiCourse and
 * FLAG_ACTIVITY_CLEAR_TOP, then finishes with RESULT_OK. CampHome from the sale-center test serves
 * as the route target.
 */
package com.vallenix.android.training_camp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.vallenix.android.TestSupport;
import com.vallenix.android.module.pay.huabei.pay.PayPresenter;
import com.vallenix.android.training_camp.buy.CampPayActivity;
import com.vallenix.android.yixue.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.RouteRequest;
import unnamed.Router;

@RunWith(RobolectricTestRunner.class)
public class CampPayActivityTest {

    /**
     * The paid flag is static, so it is cleared after each test to keep it out of later ones.
     */
    @After
    public void tearDown() {
        PayPresenter.setPaidForTest(false);
    }

    @Test
    public void staysWhileUnpaidAndOnSuccessOpensCampHomeAndFinishesOk() {
        TestSupport.signIn();
        Router.getInstance().register(CampSaleCenterActivityTest.CampHome.class);
        Intent intent = Router.getInstance().resolve(RuntimeEnvironment.getApplication(),
                new RouteRequest.Builder().path("/trainingCamp/pay?tiCourse=zyys&saleGuideId=21").build());
        CampPayActivity activity = Robolectric.buildActivity(CampPayActivity.class, intent).setup().get();

        activity.findViewById(R.id.pay_button).performClick();
        // While unpaid, the activity neither finishes nor starts anything.
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        PayPresenter.setPaidForTest(true);
        activity.findViewById(R.id.pay_button).performClick();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(CampSaleCenterActivityTest.CampHome.class.getName(), home.getComponent().getClassName());
        assertEquals("zyys", home.getStringExtra("tiCourse"));
        // A nonzero mask means clear-top is set on the home intent.
        assertNotEquals(0, home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
