package com.vallenix.android.business.ke.data;

import com.vallenix.android.common.data.BaseData;

/**
 * A video episode of the course server, with its users' average score.
 */
public class Episode extends BaseData {

    public long id;
    public String title;
    public double score;

    public String getTitle() {
        return title;
    }

    public double getScore() {
        return score;
    }
}
