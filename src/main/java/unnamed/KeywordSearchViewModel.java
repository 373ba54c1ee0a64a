/*
 * Pages by item offset through PagingViewModel: loadPage forwards to loadMatches while a keyword
 * is set, and returns one empty page otherwise.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * Items that match a keyword, page by page from offset 0. With no keyword there are none.
 */
public abstract class KeywordSearchViewModel<T> extends PagingViewModel<T, Integer> {

    protected String keyword = "";

    /**
     * One page of the matches of a keyword that is not empty.
     */
    protected abstract Observable<List<T>> loadMatches(int offset, int limit);

    /**
     * The keyword is stored before refresh, so the reloaded first page already uses it.
     */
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
    protected Integer getNextKey(Integer offset, List<T> page) {
        // The next offset counts the items received so far, e.g. offset 20 and a page of 20 give
        // 40.
        return offset + page.size();
    }

    @Override
    protected Observable<List<T>> loadPage(Integer offset, int pageSize) {
        // TextUtils.isEmpty also treats null as empty, so search(null) yields an empty page too.
        if (TextUtils.isEmpty(keyword)) {
            return Observable.just(new ArrayList<>());
        }
        return loadMatches(offset, pageSize);
    }
}
