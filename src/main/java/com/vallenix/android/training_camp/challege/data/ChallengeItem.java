/*
 * Holds one round of a challenge, its exercise and its counts.
 */
package com.vallenix.android.training_camp.challege.data;

import com.vallenix.android.common.data.BaseData;

/**
 * One round of a challenge and its exercise: status 0 is an exercise not yet finished.
 */
public class ChallengeItem extends BaseData {

    public long id;
    public String name;
    public long exerciseId;
    public int exerciseStatus;
    public int challengeType;
    public int questionCount;
    public int correctCount;

    /**
     * Swaps in a new exercise and status together, so the round points at the new attempt.
     */
    public void resetExercise(long exerciseId, int status) {
        this.exerciseId = exerciseId;
        this.exerciseStatus = status;
    }
}
