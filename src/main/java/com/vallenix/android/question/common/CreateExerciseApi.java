/*
 * Holds the form a new exercise is created from: a keypoint id, a type and a course id.
 */
package com.vallenix.android.question.common;

import com.vallenix.android.common.data.BaseData;

/**
 * What a new exercise is made from.
 */
public class CreateExerciseApi {

    public static class CreateExerciseForm extends BaseData {
        public int keypointId;
        public int type;
        public int courseId;

        /**
         * Builds a keypoint-based form by copying the three values in as given.
         */
        public static CreateExerciseForm genKeypointForm(int keypointId, int type, int courseId) {
            CreateExerciseForm form = new CreateExerciseForm();
            form.keypointId = keypointId;
            form.type = type;
            form.courseId = courseId;
            return form;
        }
    }
}
