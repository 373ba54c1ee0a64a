package com.vallenix.android.module.home.tiku.keypoint.essay;

import com.vallenix.android.common.data.BaseData;

/**
 * The essay practice settings of a home card.
 */
public class EssayPdpgConstData extends BaseData {
}
