/*
 * A single shared instance reads the followed-exam list from the preferences key
 * favorite_quiz_list and parses it from JSON on every call.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.vallenix.android.business.tiku.common.model.FavoriteQuiz;

import java.util.List;

/**
 * The exams the user follows, one practice card each, kept in the preferences.
 */
public class FavoriteQuizManager {

    private static final FavoriteQuizManager instance = new FavoriteQuizManager();

    public static FavoriteQuizManager getInstance() {
        return instance;
    }

    /**
     * Null while the user follows none.
     */
    public List<FavoriteQuiz> getFavoriteQuizList() {
        String json = PreferenceManager.getInstance().getPreferences().getString("favorite_quiz_list", null);
        // The anonymous TypeToken subclass keeps the List<FavoriteQuiz> element type for Gson.
        // Each call returns a freshly parsed list, so changes to it are not saved.
        return json == null ? null : JsonMapper.getInstance().fromJson(json, new TypeToken<List<FavoriteQuiz>>() {
        }.getType());
    }
}
