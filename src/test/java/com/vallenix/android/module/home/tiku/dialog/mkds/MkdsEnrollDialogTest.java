/*
 * Checks MkdsEnrollDialog shown over a BaseActivity: its title comes from MkdsDialogInfo, the
 * enrol button routes to the enrolment list for the "yixue" prefix, and close or an outside tap
 * dismisses it. Every way of leaving the dialog must set a preference flag keyed by the source id,
 * which reported reads.
 */
package com.vallenix.android.module.home.tiku.dialog.mkds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.vallenix.android.TestSupport;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.router.annotation.Route;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.PreferenceManager;
import unnamed.Router;

@RunWith(RobolectricTestRunner.class)
public class MkdsEnrollDialogTest {

    /**
     * Route target registered in setUp so the enrol click can resolve its path; {prefix} reaches
     * the intent as the "prefix" extra.
     */
    @Route("/{prefix}/mkds/enroll/list")
    public static class EnrollList extends Activity {
    }

    private BaseActivity activity;

    @Before
    public void setUp() {
        TestSupport.signIn();
        Router.getInstance().register(EnrollList.class);
        activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
    }

    private MkdsEnrollDialog show(long sourceId) {
        MkdsDialogInfo info = new MkdsDialogInfo();
        info.title = "第3期模考大赛开始报名";
        // The dialog gets this activity's dialog manager, the "yixue" prefix and the source id its
        // dismissal flag is keyed by.
        MkdsEnrollDialog dialog = new MkdsEnrollDialog(activity, activity.getDialogManager(), "yixue", info, sourceId);
        dialog.show();
        TestSupport.idle();
        return dialog;
    }

    /**
     * Defaults to false, so only a dismissal writes true; each test uses its own source id, 7, 8
     * or 9, because preferences are not cleared here.
     */
    private static boolean reported(long sourceId) {
        return PreferenceManager.getInstance().getPreferences().getBoolean("mkds_dialog_dismissed_" + sourceId, false);
    }

    @Test
    public void showsTitleAndRoutesToTheEnrolListOnEnrol() {
        MkdsEnrollDialog dialog = show(7);
        assertEquals("第3期模考大赛开始报名", dialog.titleView.getText().toString());
        // Tapping the content itself leaves the dialog open.
        dialog.dialogContentView.performClick();
        assertTrue(dialog.isShowing());

        dialog.enrollView.performClick();
        // Robolectric records the started activity instead of launching it, so its intent can be
        // inspected.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EnrollList.class.getName(), intent.getComponent().getClassName());
        assertEquals("yixue", intent.getStringExtra("prefix"));
        assertFalse(dialog.isShowing());
        assertTrue(reported(7));
    }

    @Test
    public void closeOrTapOutsideDismissesAndReports() {
        MkdsEnrollDialog closed = show(8);
        closed.closeView.performClick();
        assertFalse(closed.isShowing());
        assertTrue(reported(8));

        MkdsEnrollDialog outside = show(9);
        ((View) outside.dialogContentView.getParent()).performClick();
        assertFalse(outside.isShowing());
        assertTrue(reported(9));
    }
}
