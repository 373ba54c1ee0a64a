package com.vallenix.android.uni.data.protal;

import com.vallenix.android.common.data.BaseData;

/**
 * A user's short practice report on a home card.
 */
public class SimpleUserReport extends BaseData {
}
