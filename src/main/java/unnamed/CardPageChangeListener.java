/*
 * Tracks the selected position so that, on each page change, the page being left is told it is
 * hidden before the new page is told it is visible.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

/**
 * Tells the card pages of a pager when they are left and shown as the pager moves.
 */
public class CardPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    private final ViewPager viewPager;
    /**
     * Position of the page last announced as visible; it starts at the pager's current item when
     * the listener is built.
     */
    private int current;

    public CardPageChangeListener(ViewPager viewPager) {
        this.viewPager = viewPager;
        this.current = viewPager.getCurrentItem();
    }

    @Override
    public void onPageSelected(int position) {
        // The cast requires the pager's adapter to be a CardPagerAdapter. getFragment returns null
        // for pages never instantiated, and the instanceof checks skip those.
        CardPagerAdapter adapter = (CardPagerAdapter) viewPager.getAdapter();
        Fragment previous = adapter.getFragment(current);
        if (previous instanceof PageVisibleListener) {
            ((PageVisibleListener) previous).onPageHidden();
        }
        current = position;
        Fragment page = adapter.getFragment(position);
        if (page instanceof PageVisibleListener) {
            ((PageVisibleListener) page).onPageVisible();
        }
    }
}
