/*
 * Exercises Injector.inject, which fills @ViewId fields with the view of that id found under an
 * Activity, a bare View or a Dialog. Target inherits its annotated title field from Base, so each
 * case also checks that superclass fields are filled. Target has two further fields: one whose id
 * 1002 never appears in the layout, and one without the annotation. Together they show that inject
 * leaves a field alone when it has no match or no annotation.
 */
package com.vallenix.android.common.annotation;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InjectorTest {

    /**
     * Its title field is declared here rather than in Target, so a filled title proves that inject
     * also walks superclasses.
     */
    static class Base {
        @ViewId(1001)
        TextView title;
    }

    /**
     * The layouts built below hold only id 1001, so the view for missing is never found.
     */
    static class Target extends Base {
        @ViewId(1002)
        View missing;
        TextView plain;
    }

    /**
     * Builds a FrameLayout whose only child is the given TextView under id 1001. Both the activity
     * test and the dialog test set it as content, and the view test passes it directly.
     */
    private FrameLayout layout(Activity activity, TextView title) {
        FrameLayout root = new FrameLayout(activity);
        title.setId(1001);
        root.addView(title);
        return root;
    }

    @Test
    public void fillsViewIdFieldsFromActivityViewAndDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        TextView inActivity = new TextView(activity);
        activity.setContentView(layout(activity, inActivity));
        // Each source gets a fresh Target, so a value filled from one source cannot make the next
        // assertion pass.
        Target fromActivity = new Target();
        Injector.inject(fromActivity, activity);
        assertSame(inActivity, fromActivity.title);

        TextView inView = new TextView(activity);
        Target fromView = new Target();
        // Here the view is a detached root never added to a window, so the lookup must search it
        // directly.
        Injector.inject(fromView, layout(activity, inView));
        assertSame(inView, fromView.title);

        TextView inDialog = new TextView(activity);
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(layout(activity, inDialog));
        Target fromDialog = new Target();
        Injector.inject(fromDialog, dialog);
        assertSame(inDialog, fromDialog.title);
        assertNull(fromDialog.plain);
    }

    @Test
    public void fieldWhoseIdIsAbsentKeepsItsValue() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(layout(activity, new TextView(activity)));
        Target target = new Target();
        View before = new View(activity);
        // A non-null value is set in advance so that "left alone" can be told apart from "set to
        // null".
        target.missing = before;
        Injector.inject(target, activity);
        assertSame(before, target.missing);
    }
}
