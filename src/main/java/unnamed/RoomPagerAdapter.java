/*
 * Supplies two fixed, prebuilt views to a ViewPager. Each view is attached to the container when
 * it is instantiated and detached when it is destroyed.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

/**
 * The study room's two pages.
 */
public class RoomPagerAdapter extends PagerAdapter {

    private final View[] pages;

    public RoomPagerAdapter(View page0, View page1) {
        pages = new View[]{page0, page1};
    }

    @Override
    public int getCount() {
        return pages.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Position must be 0 or 1. The page object is the view itself, which is why
        // isViewFromObject compares by identity and destroyItem casts the object back to a View.
        container.addView(pages[position]);
        return pages[position];
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
