/*
 * Loads all solutions of a recite exercise in one request. The solutions, the user's answers and
 * the per-question option states are kept in maps keyed by question id, for the exercise's pages
 * to read and update. load fixes the question order used by getQuestionCount and getQuestionIndex,
 * and loadState moves from LOADING to SUCCESS or FAILED when the request ends. Results arrive on
 * the main thread, so the maps and the LiveData are changed there.
 */
package unnamed;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.vallenix.android.business.question.data.UserAnswer;
import com.vallenix.android.business.question.data.answer.Answer;
import com.vallenix.android.gwy.question.Api;
import com.vallenix.android.question.common.data.Solution;
import com.vallenix.android.question.common.view.OptionButton;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.ApiObserver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.schedulers.Schedulers;

/**
 * What the pages of a recite exercise share: the solutions of its questions, the user's answers
 * and option states, and whether the solutions have loaded.
 */
public class ReciteExerciseData {

    private final Map<Long, Solution> solutions = new HashMap<>();
    private final Map<Long, UserAnswer> userAnswers = new HashMap<>();
    private final Map<Long, OptionButton.QuestionState[]> questionStates = new HashMap<>();
    private final MutableLiveData<LoadState> loadState = new MutableLiveData<>(LoadState.LOADING);
    /**
     * Empty until load, so the count is 0 and every index lookup gives -1.
     */
    private long[] questionIds = new long[0];

    public void load(String prefix, long[] questionIds) {
        this.questionIds = questionIds;
        StringBuilder ids = new StringBuilder();
        for (long id : questionIds) {
            // Joins the ids with commas: {3, 7, 9} becomes 3,7,9, and no ids give an empty string.
            ids.append(ids.length() == 0 ? "" : ",").append(id);
        }
        ApiClient.getInstance().create(Api.getBaseUrl(prefix), Api.class).solutions(ids.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.mainThread())
                .subscribe(new ApiObserver<BaseRsp<List<Solution>>>() {
                    @Override
                    public void onSuccess(BaseRsp<List<Solution>> rsp) {
                        for (Solution solution : rsp.getData()) {
                            // Solutions are keyed by their own id, so getSolution returns null for
                            // a question missing from the response.
                            solutions.put(solution.id, solution);
                        }
                        loadState.setValue(LoadState.SUCCESS);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // ApiObserver's own error handling runs before the state turns FAILED.
                        super.onError(e);
                        loadState.setValue(LoadState.FAILED);
                    }
                });
    }

    public Solution getSolution(long questionId) {
        return solutions.get(questionId);
    }

    public Map<Long, UserAnswer> getUserAnswers() {
        return userAnswers;
    }

    public LiveData<LoadState> getLoadState() {
        return loadState;
    }

    public int getQuestionCount() {
        return questionIds.length;
    }

    public int getQuestionIndex(long questionId) {
        for (int i = 0; i < questionIds.length; i++) {
            // Linear search; with duplicate ids the first position wins.
            if (questionIds[i] == questionId) {
                return i;
            }
        }
        return -1;
    }

    public OptionButton.QuestionState[] getQuestionStates(long questionId) {
        return questionStates.get(questionId);
    }

    public void setQuestionStates(long questionId, OptionButton.QuestionState[] states) {
        // The array is stored as given, so later changes the caller makes to it show through.
        questionStates.put(questionId, states);
    }

    /**
     * The answer is done once submitted, even when no option was chosen.
     */
    public void saveAnswer(long questionId, Answer answer) {
        // A later save for the same question replaces the earlier answer.
        userAnswers.put(questionId, new UserAnswer(questionId, answer, true));
    }
}
