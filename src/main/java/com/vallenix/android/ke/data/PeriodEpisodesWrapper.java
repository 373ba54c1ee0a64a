/*
 * Pairs a list of episodes with a configuration map. The constructor stores both references as
 * given. Only the episode list has a getter, so the map is read through its public field.
 */
package com.vallenix.android.ke.data;

import com.vallenix.android.business.ke.data.Episode;
import com.vallenix.android.common.data.BaseData;

import java.util.List;
import java.util.Map;

/**
 * The timetable's episodes with the course configuration they were loaded with.
 */
public class PeriodEpisodesWrapper extends BaseData {

    public List<Episode> periodEpisodes;
    public Map<String, Object> courseConfig;

    public PeriodEpisodesWrapper(List<Episode> periodEpisodes, Map<String, Object> courseConfig) {
        this.periodEpisodes = periodEpisodes;
        this.courseConfig = courseConfig;
    }

    public List<Episode> getPeriodEpisodes() {
        return periodEpisodes;
    }
}
