/*
 * Field-less data record, Serializable through BaseData.
 */
package com.vallenix.android.gwy.mkjxk.data;

import com.vallenix.android.common.data.BaseData;

public class JamAnalysisLesson extends BaseData {
}
