/*
 * An exam place, a leaf of the selection tree, carrying an initial letter beside the base fields.
 */
package com.vallenix.android.module.yiliao.app.targetexam.data;

import com.vallenix.android.module.yiliao.app.targetexam.list.BaseSelect;

/**
 * A place to take the exam; firstLetter is the lower-case initial of its name.
 */
public class Quiz extends BaseSelect {

    /**
     * The letter places can be grouped or indexed by; only read back through the getter here.
     */
    public char firstLetter;

    public char getFirstLetter() {
        return firstLetter;
    }
}
