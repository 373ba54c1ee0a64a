package unnamed;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.vallenix.android.module.ti.model.EssayPaper;
import com.vallenix.android.module.ti.net.Api;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * Essay papers that match a keyword, page by page from offset 0, with the total number of matches.
 */
public class EssayPaperSearchViewModel extends PagingViewModel<EssayPaper, Integer> {

    private String keyword = "";
    private final MutableLiveData<Integer> totalCountData = new MutableLiveData<>();

    public LiveData<Integer> getTotalCountData() {
        return totalCountData;
    }

    public void search(String keyword) {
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
    protected Integer getNextKey(Integer offset, List<EssayPaper> page) {
        return offset + page.size();
    }

    @Override
    protected Observable<List<EssayPaper>> loadPage(Integer offset, int pageSize) {
        if (TextUtils.isEmpty(keyword)) {
            return Observable.just(new ArrayList<>());
        }
        return Api.getInstance().searchPapers(keyword, offset, pageSize).map(rsp -> {
            totalCountData.postValue(rsp.getData().total);
            return rsp.getData().list;
        });
    }
}
