/*
 * Holds one question's result in an essay report: its type name, the score achieved and the preset
 * score it is measured against.
 */
package com.vallenix.android.question.common.data.shenlun.report;

import com.vallenix.android.common.data.BaseData;

/**
 * The analysis of one question of the report: its type name and the score against the preset one.
 */
public class QuestionAnalysis extends BaseData {

    public String type;
    public double score;
    public double presetScore;

    public String getType() {
        return type;
    }

    public double getScore() {
        return score;
    }

    /**
     * Returns presetScore, the score the achieved one is compared with.
     */
    public double getDPresetScore() {
        return presetScore;
    }
}
