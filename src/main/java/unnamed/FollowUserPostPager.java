/*
 * Pages through one user's posts from /user/post/list, using each post's score as the cursor. The
 * first request sends no score, and each later one sends the score of the last post on the
 * previous page. The callback of the latest load is kept so insertPost can deliver a post into an
 * empty list. A separate FeedStore holds added posts and exposes them as LiveData, and
 * FollowUserPagerFactory builds a pager for a given owner.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.vallenix.android.moment.post.data.Post;

import java.util.LinkedList;
import java.util.List;

public class FollowUserPostPager extends PagedLoader<Post, Long> {
    public final long ownerId;
    public PageCallback<Post> loadCallback;

    public final FeedStore followFeedStore = new FeedStore("vallenix.feeds.follow_user");

    public FollowUserPostPager(long ownerId){
        this.ownerId = ownerId;
    }

    @Override
    public void loadPage(Long score, final int num, PageCallback<Post> callback) {
        // Only the most recent callback is kept; insertPost relies on it.
        this.loadCallback = callback;
        ObservableHelper.create(() -> {
            ApiParams requestParams = new ApiParams();
            requestParams.addParam("ownerId", ownerId);
            requestParams.addParam("num", num);
            // A null score, as returned by getInitialKey, requests the first page.
            if (score != null) {
                requestParams.addParam("score", score.longValue());
            }
            return ObservableHelper.fetchList(UrlBuilder.build("/user/post/list"), requestParams, Post.class);
        }).subscribe(new PageObserver<Post>(callback));
    }

    public void retryIfEmpty(){
        // Refreshes when no page data exists yet or the current list is empty; a non-empty list is
        // left as it is.
        if(getPageLiveData() == null
                || getPageLiveData().getValue() == null
                || CollectionHelper.isEmpty(getPageLiveData().getValue().list)){
            refresh();
        }
    }

    @Override
    public Long getInitialKey() {
        return null;
    }

    @Override
    public Long getNextKey(Long currentKey, List<Post> items) {
        // The next cursor is the last post's score; an empty page gives null.
        return CollectionHelper.isEmpty(items) ? null : items.get(items.size() - 1).getScore();
    }


    public void addPost(Post post) {
        followFeedStore.add(post);
    }

    public LiveData<FeedData> getFeedLiveData() {
        return followFeedStore.getLiveData(false);
    }

    public long getOwnerId() {
        return ownerId;
    }

    /**
     * Returns -1 when no page or list is loaded, otherwise 0. An empty list is filled by sending a
     * one-item page through the stored callback; otherwise the post is inserted at index into the
     * current list.
     */
    public int insertPost(int index, Post post) {
        PageResult<Post> result = getPageLiveData().getValue();
        if (result == null) {
            return -1;
        }

        List<Post> posts = result.list;
        if (posts == null) {
            return -1;
        }

        if (posts.isEmpty() && loadCallback != null) {
            List<Post> list = new LinkedList<>();
            list.add(post);
            loadCallback.onLoaded(list);
        } else {
            result.list.add(index, post);
        }
        return 0;
    }

    public static class FollowUserPagerFactory implements ViewModelSource.ViewModelFactory {
        public final long ownerId;

        public FollowUserPagerFactory(long ownerId) {
            this.ownerId = ownerId;
        }

        @NonNull
        @Override
        public <T extends BaseViewModel> T create(@NonNull Class<T> aClass) {
            return (T) new FollowUserPostPager(ownerId);
        }
    }
}
