/*
 * Holds a growing list fetched one page at a time. loadMore starts at most one request; when it
 * returns, the page is appended, the key advances, the code decides whether more pages exist, and
 * a copy of the whole list is published. refresh and reset both go through clear, which cancels
 * any request in flight so a late page cannot land in the emptied list. Results are handled on the
 * main thread, where all of this state is read and written.
 */
package unnamed;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

/**
 * A list loaded page by page: each page is asked for by its key, the next key follows from the
 * page, and a page shorter than PAGE_SIZE is the last one. The whole list so far is published.
 */
public abstract class PagingViewModel<T, K> extends ViewModel {

    protected static final int PAGE_SIZE = 20;

    private final MutableLiveData<List<T>> listData = new MutableLiveData<>();
    private final List<T> items = new ArrayList<>();
    private K nextKey = getInitialKey();
    private boolean hasMore = true;
    /**
     * Non-null while a page request is in flight, and loadMore uses it as the guard against
     * parallel loads.
     */
    private Disposable loading;

    protected abstract K getInitialKey();

    protected abstract K getNextKey(K key, List<T> page);

    protected abstract Observable<List<T>> loadPage(K key, int pageSize);

    public LiveData<List<T>> getListData() {
        return listData;
    }

    public void loadMore() {
        if (loading != null || !hasMore) {
            return;
        }
        // The key is captured so that getNextKey sees the key of the page that came back.
        K key = nextKey;
        loading = loadPage(key, PAGE_SIZE)
                .subscribeOn(IoScheduler.io())
                .observeOn(MainThreadScheduler.mainThread())
                .subscribe(page -> {
                    loading = null;
                    items.addAll(page);
                    nextKey = getNextKey(key, page);
                    // Example: a page of 20 rows means another page may follow, and a page of 7
                    // rows ends paging. A last page of exactly 20 rows leads to one more request.
                    hasMore = page.size() >= PAGE_SIZE;
                    // A copy is published so observers never see their list change under them on
                    // later appends.
                    listData.setValue(new ArrayList<>(items));
                }, e -> {
                    // nextKey and hasMore stay unchanged, so the next loadMore retries the same
                    // page.
                    loading = null;
                    ErrorLogger.logError("Paging", e);
                    ToastHelper.show(R.string.ti_load_fail);
                });
    }

    /**
     * Drops what is loaded and loads the first page again.
     */
    public void refresh() {
        clear();
        hasMore = true;
        loadMore();
    }

    /**
     * Drops what is loaded and loads nothing until refreshed.
     */
    public void reset() {
        clear();
        hasMore = false;
    }

    private void clear() {
        if (loading != null) {
            loading.dispose();
            loading = null;
        }
        items.clear();
        // nextKey goes back to the first page, and the empty list is published so the view clears
        // at once.
        nextKey = getInitialKey();
        listData.setValue(new ArrayList<>());
    }
}
