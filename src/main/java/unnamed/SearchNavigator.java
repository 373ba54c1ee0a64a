package unnamed;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.vallenix.android.business.tiku.common.logic.CourseManager;

/**
 * Opens the question search of the course set, with its courses, at the given course.
 */
public class SearchNavigator {

    static final String SEARCH_ACTIVITY = "com.vallenix.android.module.ti.search.home.SearchActivity";

    public static void openSearch(String courseSetPrefix, FragmentActivity activity, String coursePrefix) {
        Intent intent = new Intent().setClassName(activity, SEARCH_ACTIVITY);
        intent.putExtra("tiCourseSet", courseSetPrefix);
        intent.putExtra("courseWithConfigs", JsonMapper.getInstance().toJson(CourseManager.getInstance().getCourses()));
        activity.startActivity(intent);
    }
}
