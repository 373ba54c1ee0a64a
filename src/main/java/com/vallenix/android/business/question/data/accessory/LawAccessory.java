/*
 * Data record for a question's law accessory; getPrimary returns the array itself, so callers
 * share it with this object.
 */
package com.vallenix.android.business.question.data.accessory;

import com.vallenix.android.business.question.data.Law;

/**
 * The law articles a question rests on; primary lists the main ones.
 */
public class LawAccessory extends Accessory {

    public static final int TYPE = 183;

    public Law[] primary;

    public Law[] getPrimary() {
        return primary;
    }
}
