/*
 * Gson-filled analysis record with a numeric id and a title.
 */
package com.vallenix.android.gwy.mkjxk.data;

import com.vallenix.android.common.data.BaseData;

public class JamAnalysis extends BaseData {

    public int id;
    public String title;
}
