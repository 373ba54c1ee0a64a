/*
 * Exercises FilterDialog with two hand-built filters: a single-choice "地区" group and an unnamed
 * multi-choice group. Each group starts with an exclusive, preselected "不限" tag. The per-tap
 * listener logs each chip click as the tag name plus the size of the list it receives, and reset
 * and confirm append their own markers. This lets the tests check both the ArticleTag selected
 * flags and the order of callbacks. After every click the main looper is idled so posted UI
 * updates run before any assertion.
 */
package com.vallenix.android.moment.home.zhaokao.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallenix.android.business.common.model.User;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.moment.home.zhaokao.data.ArticleTag;
import com.vallenix.android.moment.home.zhaokao.data.FilterTag;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.UserManager;
import unnamed.MomentR;

@RunWith(RobolectricTestRunner.class)
public class FilterDialogTest {

    /**
     * Every callback in order; tests compare the whole list, so order and count both matter.
     */
    private final List<String> events = new ArrayList<>();
    private List<FilterTag> filterTags;
    private FilterDialog dialog;

    /**
     * An exclusive tag starts selected and a plain one unselected, which is the state reset is
     * expected to restore.
     */
    private static ArticleTag tag(String name, boolean exclusive) {
        ArticleTag tag = new ArticleTag();
        tag.name = name;
        tag.exclusive = exclusive;
        tag.selected = exclusive;
        return tag;
    }

    private static FilterTag filter(String name, boolean multiChoice, ArticleTag... tags) {
        FilterTag filterTag = new FilterTag();
        filterTag.name = name;
        filterTag.multiChoice = multiChoice;
        filterTag.tags = Arrays.asList(tags);
        return filterTag;
    }

    @Before
    public void setUp() {
        User user = new User();
        user.id = 1;
        UserManager.getInstance().setUser(user);
        FbActivity activity = Robolectric.buildActivity(FbActivity.class).setup().get();
        filterTags = Arrays.asList(
                filter("地区", false, tag("不限", true), tag("北京", false), tag("上海", false)),
                filter(null, true, tag("不限", true), tag("本科", false), tag("硕士", false)));
        // 120 is the top padding asserted in the first test. For example, tapping 硕士 while 本科 is
        // already selected logs "硕士2".
        dialog = new FilterDialog(activity, activity.getDialogManager(), 120, filterTags,
                (item, list) -> events.add(item.getName() + list.size()));
        dialog.setCallback(new FilterDialog.Callback() {
            @Override
            public void onReset() {
                events.add("reset");
            }

            @Override
            public void onConfirm() {
                events.add("confirm");
            }
        });
        dialog.show();
        // Lets show's posted work run so the views exist before tests query them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ViewGroup groups() {
        return dialog.findViewById(MomentR.id.filter_container);
    }

    /**
     * group picks a child of filter_container, and index picks a chip inside that child's
     * selectable_group.
     */
    private View chip(int group, int index) {
        ViewGroup chips = groups().getChildAt(group).findViewById(MomentR.id.selectable_group);
        return chips.getChildAt(index);
    }

    private void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads the model, not the view, because the dialog mutates the passed-in tags in place.
     */
    private boolean selected(int group, int index) {
        return filterTags.get(group).getTags().get(index).isSelected();
    }

    @Test
    public void showsOneGroupPerFilterWithItsLabelAndChips() {
        assertEquals(120, dialog.findViewById(MomentR.id.dialog_container).getPaddingTop());
        assertEquals(2, groups().getChildCount());
        TextView label = groups().getChildAt(0).findViewById(MomentR.id.label);
        assertEquals("地区", label.getText().toString());
        // A filter with a null name gets its label hidden.
        assertEquals(View.GONE, groups().getChildAt(1).findViewById(MomentR.id.label).getVisibility());
        assertEquals("上海", ((TextView) chip(0, 2).findViewById(MomentR.id.title)).getText().toString());
        assertTrue(chip(0, 0).isSelected());
        assertFalse(chip(0, 1).isSelected());
    }

    @Test
    public void singleChoiceKeepsOneChipAndMultipleChoiceSeveral() {
        // In single choice, tapping 北京 then 上海 leaves only 上海 selected and clears the default 不限
        // as well.
        tap(chip(0, 1));
        tap(chip(0, 2));
        assertFalse(selected(0, 0) || selected(0, 1));
        assertTrue(selected(0, 2));
        assertTrue(chip(0, 2).isSelected());

        // In multi choice, 本科 and 硕士 stay selected together. The logged sizes 1 and 2 show the
        // list growing, and tapping 不限 then clears both and logs size 1.
        tap(chip(1, 1));
        tap(chip(1, 2));
        assertFalse(selected(1, 0));
        assertTrue(selected(1, 1) && selected(1, 2));
        tap(chip(1, 0));
        assertFalse(selected(1, 1) || selected(1, 2));
        assertEquals(Arrays.asList("北京1", "上海1", "本科1", "硕士2", "不限1"), events);
    }

    @Test
    public void resetRestoresTheExclusiveDefaultsAndStaysOpen() {
        tap(chip(0, 2));
        tap(chip(1, 1));
        // Held so the test can show that reset rebuilds the group views instead of updating the
        // old ones.
        View firstGroup = groups().getChildAt(0);
        tap(dialog.findViewById(MomentR.id.reset));

        for (FilterTag filterTag : filterTags) {
            for (ArticleTag tag : filterTag.getTags()) {
                assertEquals(tag.isExclusive(), tag.isSelected());
            }
        }
        assertNotSame(firstGroup, groups().getChildAt(0));
        assertTrue(chip(0, 0).isSelected());
        assertTrue(dialog.isShowing());
        assertEquals("reset", events.get(events.size() - 1));
    }

    @Test
    public void confirmAndMaskDismiss() {
        // Confirm dismisses and logs. A later tap on the mask also dismisses but logs nothing, so
        // events stays at one entry.
        tap(dialog.findViewById(MomentR.id.confirm));
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("confirm"), events);

        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        tap(dialog.findViewById(MomentR.id.mask_view));
        assertFalse(dialog.isShowing());
        assertEquals(1, events.size());
    }
}
