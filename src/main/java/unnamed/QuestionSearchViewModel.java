package unnamed;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.vallenix.android.module.ti.model.Question;
import com.vallenix.android.module.ti.model.SearchResult;
import com.vallenix.android.retrofit.data.BaseRsp;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * Questions of a course that match a search, page by page from offset 0. With no search there are
 * none. Each page tells the search's id.
 */
public abstract class QuestionSearchViewModel extends PagingViewModel<Question, Integer> {

    protected String tiCourse;
    protected String keyword = "";
    private final MutableLiveData<Long> searchIdData = new MutableLiveData<>();

    protected abstract Observable<BaseRsp<SearchResult<Question>>> search(int offset, int limit);

    public LiveData<Long> getSearchIdData() {
        return searchIdData;
    }

    public void search(String tiCourse, String keyword) {
        this.tiCourse = tiCourse;
        this.keyword = keyword;
        refresh();
    }

    @Override
    public void reset() {
        keyword = "";
        super.reset();
    }

    @Override
    protected Integer getInitialKey() {
        return 0;
    }

    @Override
    protected Integer getNextKey(Integer offset, List<Question> page) {
        return offset + page.size();
    }

    @Override
    protected Observable<List<Question>> loadPage(Integer offset, int pageSize) {
        if (TextUtils.isEmpty(keyword)) {
            return Observable.just(new ArrayList<>());
        }
        return search(offset, pageSize).map(rsp -> {
            searchIdData.postValue(rsp.getData().searchId);
            return rsp.getData().list;
        });
    }
}
