/*
 * Holds a challenge as parsed from the server, with its rounds, rule text, tickets and course.
 */
package com.vallenix.android.training_camp.challege.data;

import com.vallenix.android.common.data.BaseData;

import java.util.List;

/**
 * A challenge of a camp: its rounds, its rule and the lottery tickets won so far.
 */
public class Challenge extends BaseData {

    public long id;
    public String name;
    public String ruleMsg;
    public List<String> lotteryTickets;
    public List<ChallengeItem> items;
    public String tiCourse;

    public void setTiCourse(String tiCourse) {
        this.tiCourse = tiCourse;
    }

    public int getTicketCount() {
        // A missing ticket list counts as zero tickets.
        return lotteryTickets == null ? 0 : lotteryTickets.size();
    }
}
