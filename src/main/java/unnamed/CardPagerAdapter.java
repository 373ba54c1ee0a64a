/*
 * Gives a ViewPager one fragment per card in the list, with the card's title as the page title. It
 * records, by position, each fragment the pager instantiates, so CardPageChangeListener can reach
 * live pages through getFragment.
 */
package unnamed;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.vallenix.android.module.home.tiku.HomeCardFragment;
import com.vallenix.android.module.home.tiku.cardloader.Card;

import java.util.List;

/**
 * One HomeCardFragment page per home card, titled by the card.
 */
public class CardPagerAdapter extends FragmentPagerAdapter {

    /**
     * Filled in instantiateItem. The superclass also returns fragments it finds already in the
     * FragmentManager there, so restored pages are recorded too, not only those from getItem.
     */
    private final SparseArray<Fragment> fragments = new SparseArray<>();
    private List<Card> cards;

    public CardPagerAdapter(FragmentActivity activity, FragmentManager fragmentManager, List<Card> cards) {
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps off-screen pages at STARTED, so only the
        // shown page reaches onResume.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.cards = cards;
    }

    @Override
    public Fragment getItem(int position) {
        return new HomeCardFragment();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        return cards.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return cards.get(position).genCardTitle();
    }

    /**
     * Null past either end.
     */
    public Card getCard(int position) {
        // With 3 cards, positions 0 to 2 return a card, and -1 or 3 return null.
        return position >= 0 && position < cards.size() ? cards.get(position) : null;
    }

    public Fragment getFragment(int position) {
        return fragments.get(position);
    }

    public int getCardCount() {
        return cards.size();
    }

    /**
     * Swaps the list without notifying the pager; refresh must follow so that the count and titles
     * are read again.
     */
    public void setCards(List<Card> cards) {
        this.cards = cards;
    }

    public void refresh() {
        notifyDataSetChanged();
    }
}
