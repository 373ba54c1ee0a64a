/*
 * Holds two strings, a background image and a link, as public fields without getters.
 */
package com.vallenix.android.home.dialog.image;

import com.vallenix.android.common.data.BaseData;

/**
 * The popup of a bottom-right floating image advert: its image and the link it opens.
 */
public class FloatingImageInfo extends BaseData {

    public String backgroundImage;
    public String link;
}
