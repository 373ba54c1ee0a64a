/*
 * Plain id and name of an exam, read through getters; a User holds one.
 */
package com.vallenix.android.business.common.model;

import com.vallenix.android.common.data.BaseData;

/**
 * The exam (often a place's exam) a user prepares for.
 */
public class Quiz extends BaseData {

    public int id;
    public String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
