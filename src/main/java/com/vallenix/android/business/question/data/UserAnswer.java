/*
 * A question's answer and whether it was submitted, both set once in the constructor.
 */
package com.vallenix.android.business.question.data;

import com.vallenix.android.business.question.data.answer.Answer;
import com.vallenix.android.common.data.BaseData;

/**
 * The user's answer to one question; done once it has been submitted, even with no answer.
 */
public class UserAnswer extends BaseData {

    public long questionId;
    public Answer answer;
    /**
     * Can be true with a null answer, meaning submitted blank; false means the answer is not
     * submitted yet.
     */
    public boolean done;

    public UserAnswer(long questionId, Answer answer, boolean done) {
        this.questionId = questionId;
        this.answer = answer;
        this.done = done;
    }

    public boolean isDone() {
        return done;
    }

    public Answer getAnswer() {
        return answer;
    }
}
