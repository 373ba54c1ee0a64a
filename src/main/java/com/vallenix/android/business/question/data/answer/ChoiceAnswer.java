/*
 * Choice answer compared as an exact string: isCorrect holds only when both sides are ChoiceAnswer
 * and this one is answered.
 */
package com.vallenix.android.business.question.data.answer;

import unnamed.StringUtils;

/**
 * The chosen options, as their indexes joined by commas ("0,2").
 */
public class ChoiceAnswer extends Answer {

    public static final int TYPE = 201;

    public String choice;

    public ChoiceAnswer(String choice) {
        this.type = TYPE;
        this.choice = choice;
    }

    @Override
    public boolean isAnswered() {
        return !StringUtils.isEmpty(choice);
    }

    @Override
    public boolean isCorrect(Answer correct) {
        // Plain string equality, so "0,2" matches "0,2" but not "2,0" or "0, 2".
        return correct instanceof ChoiceAnswer && isAnswered() && choice.equals(((ChoiceAnswer) correct).choice);
    }
}
