/*
 * Builds a tab page from a layout and keeps it in step with a lesson LiveData. Each lesson value
 * replaces all tabs with one tab per content part, tagged with that part. Selecting a tab copies
 * the part's text into the content view. The listener is added before observing, so it is in place
 * when the first tab is added.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.google.android.material.tabs.TabLayout;
import com.vallenix.android.zixi.bszx.R;
import com.vallenix.android.zixi.common.data.ZixiLesson;

/**
 * The room's second page: one tab per part of the lesson to recite, showing the chosen part.
 */
public class TabComponent {

    private final View view;

    public TabComponent(Activity activity, LifecycleOwner owner, LiveData<ZixiLesson> lesson) {
        view = LayoutInflater.from(activity).inflate(R.layout.bszx_room_tabs, null);
        TabLayout tabLayout = view.findViewById(R.id.bszx_room_tab_layout);
        TextView contentView = view.findViewById(R.id.bszx_room_tab_content);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tag set when the tab was made carries the part. TabLayout selects the first
                // tab added to an empty layout, so the first part shows without a tap.
                contentView.setText(((ZixiLesson.Content) tab.getTag()).content);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Updates stop when the owner is destroyed.
        lesson.observe(owner, value -> {
            // Removing all tabs clears the old parts. A lesson with null contents leaves no tabs,
            // and the content view keeps its last text.
            tabLayout.removeAllTabs();
            if (value.contents != null) {
                for (ZixiLesson.Content content : value.contents) {
                    tabLayout.addTab(tabLayout.newTab().setText(content.title).setTag(content));
                }
            }
        });
    }

    public View getView() {
        return view;
    }
}
