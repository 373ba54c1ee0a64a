/*
 * Loads an exercise, then the solutions of all its questions in one chained request, and serves
 * both to an answer card through AnswerCardViewModel. load must finish with status 1 before the
 * getters are used: exercise stays null until then, and getQuestionIds, getChapters and
 * getUserAnswer read it directly. Solutions are kept by id, and getQuestion answers with the
 * solution for that question id.
 */
package unnamed;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.vallenix.android.business.question.data.Chapter;
import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.business.question.data.UserAnswer;
import com.vallenix.android.gwy.question.Api;
import com.vallenix.android.question.common.data.Solution;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.ApiObserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.schedulers.Schedulers;

/**
 * The data of a solution screen: the exercise with the user's answers and the solutions of its
 * questions. The load status turns 1 when both have loaded, 2 when loading fails.
 */
public class SolutionViewModel extends ViewModel implements AnswerCardViewModel {

    private final MutableLiveData<Integer> loadStatus = new MutableLiveData<>();
    private final Map<Long, Solution> solutions = new HashMap<>();
    private Exercise exercise;

    public void load(String prefix, long exerciseId) {
        Api api = ApiClient.getInstance().create(Api.getBaseUrl(prefix), Api.class);
        // Holds the exercise from the first response so the final observer, which receives only
        // the solutions, can publish it. The one-element array lets the lambda write to it.
        Exercise[] loaded = new Exercise[1];
        api.exercise(exerciseId)
                .flatMap(rsp -> {
                    loaded[0] = rsp.getData();
                    StringBuilder ids = new StringBuilder();
                    for (long id : loaded[0].sheet.questionIds) {
                        // Joins the ids with commas for a single solutions request, so ids 3, 5
                        // and 8 give "3,5,8".
                        ids.append(ids.length() == 0 ? "" : ",").append(id);
                    }
                    return api.solutions(ids.toString());
                })
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.mainThread())
                .subscribe(new ApiObserver<BaseRsp<List<Solution>>>() {
                    @Override
                    public void onSuccess(BaseRsp<List<Solution>> rsp) {
                        // The exercise and the status are set only after all solutions are stored,
                        // so an observer of status 1 finds both ready. A repeated load adds to the
                        // map without clearing earlier solutions.
                        for (Solution solution : rsp.getData()) {
                            solutions.put(solution.id, solution);
                        }
                        exercise = loaded[0];
                        loadStatus.setValue(1);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure of either request ends here with status 2, and exercise keeps
                        // its previous value.
                        super.onError(e);
                        loadStatus.setValue(2);
                    }
                });
    }

    @Override
    public Exercise getExercise() {
        return exercise;
    }

    @Override
    public LiveData<Integer> getLoadStatus() {
        return loadStatus;
    }

    @Override
    public List<Long> getQuestionIds() {
        List<Long> ids = new ArrayList<>();
        for (long id : exercise.sheet.questionIds) {
            ids.add(id);
        }
        return ids;
    }

    @Override
    public Iterable<Chapter> getChapters() {
        return Arrays.asList(exercise.sheet.chapters);
    }

    @Override
    public Solution getSolution(long questionId) {
        // Returns null for a question whose solution the server did not return.
        return solutions.get(questionId);
    }

    @Override
    public UserAnswer getUserAnswer(long questionId) {
        return exercise.userAnswers.get(questionId);
    }

    @Override
    public Solution getQuestion(long questionId) {
        return getSolution(questionId);
    }
}
