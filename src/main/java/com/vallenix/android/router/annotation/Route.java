/*
 * Binds an activity to one or more path patterns, with a priority for deciding overlaps.
 */
package com.vallenix.android.router.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The paths an activity serves; "{name}" segments match anything and fill @PathVariable fields.
 * Where several activities match, the higher priority wins.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Route {
    /**
     * One or more patterns; the activity serves every one of them.
     */
    String[] value();

    /**
     * Defaults to 0, so an activity with no priority set loses to any match with a positive
     * priority.
     */
    int priority() default 0;
}
