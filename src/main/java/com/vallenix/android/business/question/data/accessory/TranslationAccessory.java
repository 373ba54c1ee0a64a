/*
 * Data record holding one translation string, tagged by TYPE and read back through getTranslation.
 */
package com.vallenix.android.business.question.data.accessory;

/**
 * The reference translation of a material, in UBB.
 */
public class TranslationAccessory extends Accessory {

    public static final int TYPE = 161;

    public String translation;

    public String getTranslation() {
        return translation;
    }
}
