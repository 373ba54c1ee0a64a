package com.vallenix.android.business.tiku.common.model;

/**
 * A course of a course set as the course list gives it.
 */
public class CourseWithConfig extends Course {
}
