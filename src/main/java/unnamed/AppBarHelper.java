/*
 * Keeps the app bar expanded at the right times: init snaps it open without animation, and
 * bindCard animates it open when a different card arrives.
 */
package unnamed;

import com.google.android.material.appbar.AppBarLayout;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.module.home.tiku.cardloader.Card;

/**
 * The header of the practice home: it opens unfolded, and unfolds again for each other card.
 */
public class AppBarHelper {

    private final AppBarLayout appBarLayout;
    private Card card;

    public AppBarHelper(BaseActivity activity, AppBarLayout appBarLayout) {
        this.appBarLayout = appBarLayout;
    }

    public void init() {
        appBarLayout.setExpanded(true, false);
    }

    public void bindCard(Card card) {
        // Cards are compared by reference, so binding the same Card object again leaves the bar
        // wherever the user scrolled it.
        if (this.card != card) {
            this.card = card;
            appBarLayout.setExpanded(true);
        }
    }
}
