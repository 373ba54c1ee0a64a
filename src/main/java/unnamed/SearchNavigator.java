/*
 * Static entry points that start search-related screens. openSearch and openPicSearchResult build
 * explicit intents with their extras. openQuestion and editPicture route a path through the Router
 * and report nothing to the caller when no route matches.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.vallenix.android.business.tiku.common.model.CourseWithConfig;
import com.vallenix.android.module.ti.model.Question;
import com.vallenix.android.module.ti.search.home.SearchActivity;
import com.vallenix.android.module.ti.search.picSearchResult.PicSearchResultActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the search screens and what a search leads to.
 */
public class SearchNavigator {

    /**
     * Search in the given course of the course set; a null course leaves nothing to search.
     */
    public static void openSearch(String courseSetPrefix, Activity activity, String coursePrefix) {
        // The course list is sent as JSON. With a null prefix it is an empty list, "[]", rather
        // than a missing extra.
        List<CourseWithConfig> courses = new ArrayList<>();
        if (coursePrefix != null) {
            CourseWithConfig course = new CourseWithConfig();
            course.prefix = coursePrefix;
            courses.add(course);
        }
        Intent intent = new Intent(activity, SearchActivity.class);
        intent.putExtra("tiCourseSet", courseSetPrefix);
        intent.putExtra("courseWithConfigs", JsonMapper.getInstance().toJson(courses));
        activity.startActivity(intent);
    }

    public static void openQuestion(Context context, Question question) {
        // Builds a path such as "/question/42" for question 42. The router's boolean result is not
        // checked, so an unmatched path opens nothing and leaves only the router's log warning.
        Router.getInstance().open(context, "/question/" + question.questionId);
    }

    public static void openPicSearchResult(Context context, String tiCourse, String path) {
        Intent intent = new Intent(context, PicSearchResultActivity.class);
        intent.putExtra("tiCourse", tiCourse);
        intent.putExtra("picPath", path);
        // A non-activity context, such as the application, needs FLAG_ACTIVITY_NEW_TASK to start
        // an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void editPicture(Fragment fragment, String path, int requestCode) {
        // The picture path travels as the string extra pic_path, and the result returns to the
        // fragment's onActivityResult under requestCode.
        Router.getInstance().open(fragment, new RouteRequest.Builder()
                .path("/ocr/edit")
                .param("pic_path", path)
                .requestCode(requestCode)
                .build());
    }
}
