package com.vallenix.android.business.advert;

import com.vallenix.android.common.data.BaseData;

/**
 * A recommended lecture shown as a mini banner on a home card.
 */
public class RecLectureWrapper extends BaseData {
}
