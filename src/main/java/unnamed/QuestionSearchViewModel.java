/*
 * Adapts a course question search to the keyword paging of KeywordSearchViewModel. search stores
 * the course and then starts the keyword search, whose pages come through loadMatches. Each
 * response's search id is published and its list becomes the page. Subclasses supply the request
 * itself.
 */
package unnamed;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.vallenix.android.module.ti.model.Question;
import com.vallenix.android.module.ti.model.SearchResult;
import com.vallenix.android.retrofit.data.BaseRsp;

import java.util.List;

import io.reactivex.Observable;

/**
 * Questions of a course that match a search. Each page tells the search's id.
 */
public abstract class QuestionSearchViewModel extends KeywordSearchViewModel<Question> {

    protected String tiCourse;
    private final MutableLiveData<Long> searchIdData = new MutableLiveData<>();

    protected abstract Observable<BaseRsp<SearchResult<Question>>> search(int offset, int limit);

    public LiveData<Long> getSearchIdData() {
        return searchIdData;
    }

    public void search(String tiCourse, String keyword) {
        // Stored first because subclass requests read tiCourse when the pages load.
        this.tiCourse = tiCourse;
        search(keyword);
    }

    @Override
    protected Observable<List<Question>> loadMatches(int offset, int limit) {
        return search(offset, limit).map(rsp -> {
            // postValue is used because map runs on whatever thread delivers the response; each
            // page overwrites the id.
            searchIdData.postValue(rsp.getData().searchId);
            return rsp.getData().list;
        });
    }
}
