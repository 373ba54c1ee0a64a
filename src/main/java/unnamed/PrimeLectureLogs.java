/*
 * Logs analytics events for a lecture home page, adding the lecture id, lecture title and course
 * title when present. logHomeEntry stores the lecture in a ViewModel scoped to the
 * FragmentActivity. logHomeExposure and logHomeClick later read the lecture back from a Context
 * through buildContextEvent, and they log nothing if no lecture is stored there. Exposure logging
 * can be deferred through ExposureTracker until the view is actually on screen. logActivityClick
 * takes the lecture as an argument and does not use the stored one.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.vallenix.android.module.jingpinban.common.PrimeLecture;
import com.vallenix.android.module.jingpinban.rewardedtask.data.RewardedPoint;

public class PrimeLectureLogs {

    public static class PrimeLectureViewModel extends ViewModel {
        public PrimeLecture lecture;
    }

    /**
     * The factory only matters when no model exists yet for the activity; later provider.get calls
     * return the existing model and ignore the lecture passed here.
     */
    public static class PrimeLectureViewModelFactory implements ViewModelProvider.Factory {
        public final PrimeLecture lecture;

        public PrimeLectureViewModelFactory(PrimeLecture lecture) {
            this.lecture = lecture;
        }

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            PrimeLectureViewModel viewModel = new PrimeLectureViewModel();
            viewModel.lecture = this.lecture;
            return (T) viewModel;
        }
    }

    @Nullable
    public static EventParams buildContextEvent(@NonNull Context context) {
        Activity activity = ActivityUtils.getActivity(context);
        if (!(activity instanceof FragmentActivity)) {
            return null;
        }
        // The null lecture is used only if no model exists yet. In that case an empty model is
        // created and kept, the method returns null, and a later logHomeEntry overwrites it.
        ViewModelProvider provider = new ViewModelProvider((FragmentActivity) activity, new PrimeLectureViewModelFactory(null));
        PrimeLectureViewModel viewModel = provider.get(PrimeLectureViewModel.class);
        PrimeLecture primeLecture = viewModel.lecture;
        if (primeLecture == null) {
            return null;
        }
        return buildLectureEvent(primeLecture);
    }

    public static EventParams buildLectureEvent(@NonNull PrimeLecture lecture) {
        EventParams eventParams = EventParams.create();
        eventParams.put("primeleture_id", lecture.getId());
        // The lecture, its nested lecture and that lecture's course may each be null; missing
        // levels just leave their fields out of the event.
        if (lecture.getLecture() != null) {
            eventParams.putString("primeleture_title", lecture.getLecture().getTitle());
            if (lecture.getLecture().getCourse() != null) {
                eventParams.putString("ke_course", lecture.getLecture().getCourse().getTitle());
            }
        }
        return eventParams;
    }

    public static void logHomeEntry(FragmentActivity activity, PrimeLecture lecture, String ele) {
        // Stores the lecture in the activity-scoped view model for later events, also in a model
        // that an earlier lookup made
        ViewModelProvider provider = new ViewModelProvider(activity, new PrimeLectureViewModelFactory(lecture));
        provider.get(PrimeLectureViewModel.class).lecture = lecture;
        EventParams eventParams;
        // A null lecture still logs the entry event with only the source field, but it also clears
        // the stored lecture, so later exposure and click events are skipped.
        if (lecture == null) {
            eventParams = EventParams.create();
        } else {
            eventParams = buildLectureEvent(lecture);
        }
        eventParams.putString("source", ele);
        eventParams.logEvent("fb_prime_home");
    }

    public static void logHomeExposureDelayed(View target, String module) {
        ExposureTracker tracker = ExposureTracker.get(target);
        // The 300 ms delay also starts a check. The callback runs on every hidden-to-visible
        // transition of the view, not just the first.
        tracker.trackWithDelay(target, v -> {
            logHomeExposure(v.getContext(), module);
        }, 300);
    }

    public static void logHomeExposure(Context context, String module) {
        EventParams eventParams = buildContextEvent(context);
        if (eventParams == null) {
            return;
        }
        eventParams.putString("element_content", module);
        eventParams.putString("current_page", "primelecture.home");
        eventParams.logEvent("fb_prime_exposure");
    }

    public static void logHomeClick(Context context, String ele) {
        EventParams eventParams = buildContextEvent(context);
        if (eventParams == null) {
            return;
        }
        eventParams.putString("element_content", ele);
        eventParams.putString("current_page", "primelecture.home");
        eventParams.logEvent("fb_prime_click");
    }

    public static void logActivityClick(PrimeLecture lecture, @Nullable RewardedPoint.RewardedTask task, String currentPage) {
        if (task == null) {
            return;
        }
        if (lecture == null) {
            return;
        }
        EventParams eventParams = buildLectureEvent(lecture);
        // Replaces any ke_course value that buildLectureEvent set from the course title with the
        // lecture's tikuPrefix.
        eventParams.putString("ke_course", lecture.tikuPrefix);
        eventParams.put("activity_id", task.pointsTaskId);
        eventParams.putString("activity_title", task.name);
        // The label is one of two fixed strings, chosen by whether the task's reward can be
        // received.
        eventParams.putString("element_content", task.canReceive ? "领取奖励" : "去完成");
        eventParams.putString("current_page", currentPage);
        eventParams.logEvent("fb_prime_activity_click");
    }

}
