/*
 * An exercise's sheet together with the user's answers.
 */
package com.vallenix.android.business.question.data;

import com.vallenix.android.common.data.BaseData;

import java.util.HashMap;
import java.util.Map;

/**
 * One exercise: its sheet of questions and the user's answers by question id.
 */
public class Exercise extends BaseData {

    public long id;
    public Sheet sheet;
    /**
     * Starts as an empty map, so lookups work before any answer is given; a question with no entry
     * has no answer.
     */
    public Map<Long, UserAnswer> userAnswers = new HashMap<>();

    public static class Sheet extends BaseData {
        public String name;
        /**
         * In sheet order; chapters split this array in order by their question counts.
         */
        public long[] questionIds;
        public Chapter[] chapters;
    }
}
