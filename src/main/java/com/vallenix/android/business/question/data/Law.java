/*
 * A law article; toIdName keeps only the id and name and drops the content.
 */
package com.vallenix.android.business.question.data;

import com.vallenix.android.common.data.BaseData;

/**
 * A law article cited by a question.
 */
public class Law extends BaseData {

    public long id;
    public String name;
    public String content;

    public static IdName toIdName(Law law) {
        return new IdName(law.id, law.name);
    }
}
