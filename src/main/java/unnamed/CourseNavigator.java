/*
 * Shows a plain list dialog of course names, and picking one sends a local broadcast; a null or
 * empty list shows nothing.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.vallenix.android.business.tiku.common.model.CourseWithConfig;

import java.util.List;

/**
 * The course picker of a home card: the course set's courses; a pick is announced as
 * "course.changed" with its COURSE_ID.
 */
public class CourseNavigator {

    public static void open(String courseSetPrefix, Activity activity, List<CourseWithConfig> courses) {
        if (courses == null || courses.isEmpty()) {
            return;
        }
        // names follows the order of courses, so the dialog's which index is also the index into
        // courses.
        String[] names = new String[courses.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = courses.get(i).getName();
        }
        new AlertDialog.Builder(activity)
                .setItems(names, (dialog, which) -> LocalBroadcastManager.getInstance(activity).sendBroadcast(
                        new Intent("course.changed").putExtra("COURSE_ID", courses.get(which).getId())))
                .show();
    }
}
