/*
 * Data record holding a question's option texts, tagged by TYPE.
 */
package com.vallenix.android.business.question.data.accessory;

/**
 * The options of a choice or judge question, in order.
 */
public class OptionAccessory extends Accessory {

    public static final int TYPE = 101;

    public String[] options;
}
