/*
 * A read-only view of one exercise for an answer card. The card observes getLoadStatus, then reads
 * the rest, looking up solutions, questions and user answers by the ids that getQuestionIds lists.
 */
package unnamed;

import androidx.lifecycle.LiveData;

import com.vallenix.android.business.question.data.Chapter;
import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.business.question.data.UserAnswer;
import com.vallenix.android.question.common.data.Solution;

import java.util.List;

/**
 * What an answer card reads: the exercise once loaded (load status 1), its questions in order,
 * chapters, solutions and the user's answers.
 */
public interface AnswerCardViewModel {

    Exercise getExercise();

    LiveData<Integer> getLoadStatus();

    List<Long> getQuestionIds();

    Iterable<Chapter> getChapters();

    Solution getSolution(long questionId);

    UserAnswer getUserAnswer(long questionId);

    Solution getQuestion(long questionId);
}
