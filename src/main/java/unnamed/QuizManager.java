/*
 * Keeps the chosen quiz in memory and in the app preferences, as JSON under the key quiz. init
 * must run before getQuiz can return the saved quiz, and setQuiz updates both copies.
 */
package unnamed;

import com.vallenix.android.business.common.model.Quiz;
import com.vallenix.android.business.tiku.common.logic.CourseManager;

/**
 * The exam (quiz) the user prepares for, kept in the preferences.
 */
public class QuizManager {

    private static final QuizManager instance = new QuizManager();

    private Quiz quiz;

    public static QuizManager getInstance() {
        return instance;
    }

    public void init() {
        String json = PreferenceManager.getInstance().getPreferences().getString("quiz", null);
        // A missing key leaves quiz null, and getQuizId then reports 0.
        quiz = json == null ? null : JsonMapper.getInstance().fromJson(json, Quiz.class);
    }

    public Quiz getQuiz() {
        return quiz;
    }

    public int getQuizId() {
        return quiz == null ? 0 : quiz.getId();
    }

    /**
     * The id of the current course of the quiz, 0 while none is chosen.
     */
    public int getCourseId() {
        // The course comes from CourseManager, not from the stored quiz.
        return CourseManager.getInstance().getCurrentCourse() == null ? 0 : CourseManager.getInstance().getCurrentCourse().getId();
    }

    public void setQuiz(Quiz quiz) {
        this.quiz = quiz;
        // putString with null removes the key, so clearing the quiz also clears what init reads.
        PreferenceManager.getInstance().getPreferences().edit()
                .putString("quiz", quiz == null ? null : JsonMapper.getInstance().toJson(quiz)).apply();
    }
}
