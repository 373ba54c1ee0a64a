/*
 * Stacks the views of the added section renders in a vertical LinearLayout. Sections added after
 * createView are not shown until createView is called again.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.vallenix.android.question.common.render.SectionRender;

import java.util.ArrayList;
import java.util.List;

/**
 * Sections one below the other, spacing apart; no section view, no group.
 */
public class SectionGroupRender extends BaseRender {

    private final Context context;
    private final int spacing;
    private final List<SectionRender> sections = new ArrayList<>();

    public SectionGroupRender(Context context, int spacing) {
        this.context = context;
        this.spacing = spacing;
    }

    public void addSection(SectionRender section) {
        sections.add(section);
    }

    @Override
    public View createView() {
        LinearLayout group = new LinearLayout(context);
        group.setOrientation(LinearLayout.VERTICAL);
        for (SectionRender section : sections) {
            // A section whose createView returns null is skipped and leaves no gap.
            View view = section.createView();
            if (view != null) {
                ViewUtils.addView(group, view);
                // Only views after the first visible one get the top margin; the first gets 0 even
                // when earlier sections were skipped. With three non-null views and spacing 8, the
                // margins are 0, 8 and 8.
                ViewUtils.setMargins(view, 0, group.getChildCount() > 1 ? spacing : 0, 0, 0);
            }
        }
        // Returns null when every section was empty, so a parent can skip the group.
        return group.getChildCount() == 0 ? null : group;
    }
}
