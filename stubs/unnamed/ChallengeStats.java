// Stand-in for the training camp's analytics over the app's outside analytics service: events carry
// the camp bound to their activity and go to Analytics.events and the log.
package unnamed;

import android.app.Activity;

import com.vallenix.android.training_camp.challege.data.Challenge;
import com.vallenix.android.training_camp.challege.data.ChallengeItem;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class ChallengeStats {
    private static final Map<Activity, String> campNames = new WeakHashMap<>();

    public static synchronized void bindCamp(Activity activity, String campName) {
        campNames.put(activity, campName);
    }

    public static synchronized Event event(Activity activity) {
        return new Event().putString("camp_name", campNames.get(activity));
    }

    /**
     * The share of the round's questions answered right in the challenge as it now stands (0 when
     * the round is not found or has no questions).
     */
    public static Number correctRate(Challenge before, Challenge after, ChallengeItem item) {
        if (after.items != null) {
            for (ChallengeItem updated : after.items) {
                if (updated.id == item.id && updated.questionCount > 0) {
                    return (double) updated.correctCount / updated.questionCount;
                }
            }
        }
        return 0;
    }

    public static class Event {
        private final Map<String, Object> params = new LinkedHashMap<>();

        public Event putString(String key, String value) {
            params.put(key, value);
            return this;
        }

        public Event putNumber(String key, Number value) {
            params.put(key, value);
            return this;
        }

        public void report(String event) {
            Analytics.record(event, params);
        }
    }
}
