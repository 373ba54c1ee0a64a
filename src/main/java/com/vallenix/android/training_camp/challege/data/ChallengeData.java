/*
 * Holds a product's challenges, the server's current index and the index on screen.
 */
package com.vallenix.android.training_camp.challege.data;

import com.vallenix.android.common.data.BaseData;

import java.util.List;

/**
 * The challenges of a product; currentIndex is the server's current one, the selected index the
 * one shown.
 */
public class ChallengeData extends BaseData {

    public int currentIndex;
    public List<Challenge> challenges;
    /**
     * Marked transient so serialization leaves it out; after reading, it starts at 0 until it is
     * set.
     */
    private transient int selectedIndex;

    public int getCurrentSelectedIndex() {
        return selectedIndex;
    }

    public void setCurrentSelectedIndex(int index) {
        selectedIndex = index;
    }

    public void updateChallenge(int index, Challenge challenge) {
        // Replaces the entry in place. The index must be within the list, or the set throws.
        challenges.set(index, challenge);
    }
}
