/*
 * Plain course-set data read through getters.
 */
package com.vallenix.android.business.common.model;

import com.vallenix.android.common.data.BaseData;

/**
 * A course set (exam category) of the question bank.
 */
public class CourseSet extends BaseData {

    public int id;
    /**
     * The prefix is the kind of string Api.forPrefix puts into the course server's path.
     */
    public String prefix;
    public String name;
    public boolean multiCourse;

    public int getId() {
        return id;
    }

    public String getPrefix() {
        return prefix;
    }

    public String getName() {
        return name;
    }

    public boolean isMultiCourse() {
        return multiCourse;
    }
}
