/*
 * Plain data naming a run of a sheet's questions.
 */
package com.vallenix.android.business.question.data;

import com.vallenix.android.common.data.BaseData;

/**
 * A part of an exercise sheet: the next questionCount questions of the sheet.
 */
public class Chapter extends BaseData {

    public String name;
    /**
     * Chapters follow one another, so each starts where the previous count ends; counts 5 and 3
     * cover questions 0–4 and 5–7.
     */
    public int questionCount;

    public String getName() {
        return name;
    }

    public int getQuestionCount() {
        return questionCount;
    }
}
