/*
 * A two-page FragmentPagerAdapter for one course's saved items. Each page is a CollectListFragment
 * that is told the course and the item kind through its arguments. The fragment requests that kind
 * from the collects endpoint off the main thread and fills a scrolling column of plain text rows
 * when the reply arrives.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.ApiObserverNew;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * The pages of a course's saved items: the saved questions and the saved notes.
 */
public class CollectPagerAdapter extends FragmentPagerAdapter {

    /**
     * TYPES and TITLES are parallel arrays indexed by page position, so both must keep the same
     * length and order; getCount reads only TYPES.
     */
    private static final String[] TYPES = {"question", "note"};
    private static final String[] TITLES = {"题目", "笔记"};

    private final String tiCourse;

    public CollectPagerAdapter(FragmentManager fm, String tiCourse) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.tiCourse = tiCourse;
    }

    @Override
    public int getCount() {
        return TYPES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }

    @Override
    public Fragment getItem(int position) {
        CollectListFragment fragment = new CollectListFragment();
        // Passed as arguments, not constructor fields, so a fragment that the FragmentManager
        // recreates after a configuration change still gets the course and kind.
        Bundle args = new Bundle();
        args.putString("tiCourse", tiCourse);
        args.putString("type", TYPES[position]);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Retrofit service used only by these pages; the type path segment takes a value from TYPES.
     */
    interface Api {
        @GET("/android/{tiCourse}/collects/{type}")
        Observable<BaseRsp<List<Item>>> listCollects(@Path("tiCourse") String tiCourse, @Path("type") String type);
    }

    /**
     * One saved entry as the endpoint returns it; each row shows its title.
     */
    public static class Item extends BaseData {
        public long id;
        public String title;
    }

    /**
     * One kind of saved items, a row each, or "暂无收藏".
     */
    public static class CollectListFragment extends Fragment {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The list sits in a ScrollView so long lists can scroll. The view is returned empty
            // at once and filled when the request succeeds.
            ScrollView scrollView = new ScrollView(getContext());
            LinearLayout list = new LinearLayout(getContext());
            list.setOrientation(LinearLayout.VERTICAL);
            scrollView.addView(list);
            ApiClient.getInstance().create(HttpSettings.getBaseUrl(), Api.class)
                    .listCollects(getArguments().getString("tiCourse"), getArguments().getString("type"))
                    .subscribeOn(IoScheduler.get())
                    .observeOn(MainThreadScheduler.get())
                    .subscribe(new ApiObserverNew<BaseRsp<List<Item>>>(this) {
                        @Override
                        public void onSuccess(BaseRsp<List<Item>> rsp) {
                            List<Item> items = rsp.getData();
                            // A null list and an empty list both get the single placeholder row.
                            if (items == null || items.isEmpty()) {
                                addRow(list, "暂无收藏");
                            } else {
                                for (Item item : items) {
                                    addRow(list, item.title);
                                }
                            }
                        }
                    });
            return scrollView;
        }

        private void addRow(LinearLayout list, String text) {
            TextView row = new TextView(getContext());
            row.setText(text);
            // setPadding takes pixels, so these values are raw pixels, not dp.
            row.setPadding(32, 24, 32, 24);
            list.addView(row);
        }
    }
}
