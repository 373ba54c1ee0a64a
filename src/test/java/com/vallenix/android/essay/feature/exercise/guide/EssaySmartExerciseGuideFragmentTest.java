/*
 * Shows EssaySmartExerciseGuideFragment as a dialog over a bare AppCompatActivity and checks its
 * two buttons. Each button is checked against the boolean preference essay_smart_exercise_guide:
 * close only dismisses, while do-not-remind dismisses and also turns the preference off.
 */
package com.vallenix.android.essay.feature.exercise.guide;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;

import com.vallenix.android.app.ui.dialog.DialogManager;
import com.vallenix.android.yixue.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.PreferenceManager;

@RunWith(RobolectricTestRunner.class)
public class EssaySmartExerciseGuideFragmentTest {

    private EssaySmartExerciseGuideFragment show() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The dialog is built from the activity and a new DialogManager, then shown directly
        // without a fragment transaction.
        EssaySmartExerciseGuideFragment dialog = new EssaySmartExerciseGuideFragment(activity, new DialogManager(activity));
        dialog.show();
        return dialog;
    }

    /**
     * A missing key counts as true, so a cleared store reads as "guide enabled".
     */
    private static boolean guideEnabled() {
        return PreferenceManager.getInstance().getPreferences().getBoolean("essay_smart_exercise_guide", true);
    }

    @Test
    public void closeDismissesAndDoNotRemindTurnsGuideOff() {
        // Clearing the preferences first makes the first assertTrue independent of anything an
        // earlier test stored.
        PreferenceManager.getInstance().getPreferences().edit().clear().commit();
        EssaySmartExerciseGuideFragment dialog = show();
        dialog.findViewById(R.id.guide_close_view).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(guideEnabled());

        // A second, fresh dialog is needed because the first was dismissed by the close click.
        dialog = show();
        dialog.findViewById(R.id.guide_do_not_remind_view).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(guideEnabled());
    }
}
