/*
 * Field-less data record with a nested, also empty, Exercise record.
 */
package com.vallenix.android.gwy.mkjxk.data;

import com.vallenix.android.common.data.BaseData;

public class JamAnalysisLessonDetail extends BaseData {

    public static class Exercise extends BaseData {
    }
}
