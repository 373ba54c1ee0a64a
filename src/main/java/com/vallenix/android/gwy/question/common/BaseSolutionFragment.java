/*
 * Builds a new Bundle that holds a prefix string, an exercise id and a source name under the three
 * public keys. Whoever reads the Bundle must use these same constants. Nothing is checked, so a
 * null string is stored as null.
 */
package com.vallenix.android.gwy.question.common;

import android.os.Bundle;

/**
 * The arguments of a question page: the course prefix, the exercise and the source shown.
 */
public class BaseSolutionFragment {

    public static final String KEY_API_PREFIX = "api.prefix";
    public static final String KEY_EXERCISE_ID = "exercise.id";
    public static final String KEY_SOURCE_NAME = "source.name";

    public static Bundle createArguments(String prefix, long exerciseId, String sourceName) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_API_PREFIX, prefix);
        bundle.putLong(KEY_EXERCISE_ID, exerciseId);
        bundle.putString(KEY_SOURCE_NAME, sourceName);
        return bundle;
    }
}
