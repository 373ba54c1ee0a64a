/*
 * Response envelope whose data is a PreparationCounselorEntranceBean.
 */
package com.vallenix.android.business.advert.counselor;

import com.vallenix.android.retrofit.data.BaseRsp;

public class PreparationCounselorEntranceResp extends BaseRsp<PreparationCounselorEntranceBean> {
}
