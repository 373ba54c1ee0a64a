/*
 * Backs a ViewPager with one ranking fragment per day. The titles list gives the page count and
 * labels, and dayTimes gives the day for each page at the same index. Both lecture ids are passed
 * to every page.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.vallenix.android.module.jingpinban.report.DailyReportListFragment;

import java.util.List;

/**
 * One ranking page per day; titles and dayTimes are parallel lists.
 */
public class DailyReportPagerAdapter extends FragmentPagerAdapter {

    private final List<String> titles;
    private final List<Long> dayTimes;
    private final long userLectureId;
    private final long lectureId;

    public DailyReportPagerAdapter(FragmentManager fragmentManager, List<String> titles, List<Long> dayTimes,
            long userLectureId, long lectureId) {
        // With this behaviour only the page on screen reaches the resumed state; the pages beside
        // it stop at started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.titles = titles;
        this.dayTimes = dayTimes;
        this.userLectureId = userLectureId;
        this.lectureId = lectureId;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when the fragment for a position is not already
        // held by the FragmentManager. dayTimes must be at least as long as titles.
        return DailyReportListFragment.newInstance(dayTimes.get(position), userLectureId, lectureId);
    }

    @Override
    public int getCount() {
        // The count comes from titles alone, so the two lists must stay the same length.
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
