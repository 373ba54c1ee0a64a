/*
 * Pages through essay papers matching the inherited keyword and publishes the server's total match
 * count to observers as each page arrives.
 */
package unnamed;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.vallenix.android.module.ti.model.EssayPaper;
import com.vallenix.android.module.ti.net.Api;

import java.util.List;

import io.reactivex.Observable;

/**
 * Essay papers that match a keyword, with the total number of matches.
 */
public class EssayPaperSearchViewModel extends KeywordSearchViewModel<EssayPaper> {

    private final MutableLiveData<Integer> totalCountData = new MutableLiveData<>();

    public LiveData<Integer> getTotalCountData() {
        return totalCountData;
    }

    @Override
    protected Observable<List<EssayPaper>> loadMatches(int offset, int limit) {
        // The total is posted as a side effect of mapping, and postValue lets that run off the
        // main thread. Each page refreshes it.
        return Api.getInstance().searchPapers(keyword, offset, limit).map(rsp -> {
            totalCountData.postValue(rsp.getData().total);
            return rsp.getData().list;
        });
    }
}
