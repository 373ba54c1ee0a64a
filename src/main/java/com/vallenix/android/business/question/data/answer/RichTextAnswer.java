/*
 * Written answer that can report whether text is present; it keeps Answer's isCorrect, which
 * always returns false.
 */
package com.vallenix.android.business.question.data.answer;

import unnamed.StringUtils;

/**
 * A written answer in UBB markup.
 */
public class RichTextAnswer extends Answer {

    public static final int TYPE = 203;

    public String answer;

    public String getAnswer() {
        return answer;
    }

    @Override
    public boolean isAnswered() {
        return !StringUtils.isEmpty(answer);
    }
}
