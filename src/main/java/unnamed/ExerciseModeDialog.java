/*
 * Shows a single-choice dialog with the saved exercise mode checked, saves the picked mode and
 * closes, then hands the dismissal to the caller's listener.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.vallenix.android.business.common.model.User;

import java.util.List;

/**
 * Lets the user choose how keypoint exercises are made: practise or recite.
 */
public class ExerciseModeDialog {

    private final Context context;
    private final DialogInterface.OnDismissListener listener;

    public ExerciseModeDialog(Context context, User user, DialogInterface.OnDismissListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void show(String tiCourse, List<Integer> questionCountLimits) {
        new AlertDialog.Builder(context)
                .setTitle("练习模式")
                .setSingleChoiceItems(new String[]{"练习模式", "背题模式"}, ExerciseMode.getMode(), (dialog, which) -> {
                    // The item's index is stored as the mode, so the items must stay in mode
                    // order: index 0 practise, 1 recite.
                    ExerciseMode.setMode(which);
                    dialog.dismiss();
                })
                .setOnDismissListener(listener)
                .show();
    }
}
