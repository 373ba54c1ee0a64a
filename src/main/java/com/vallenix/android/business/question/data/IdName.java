/*
 * Pairs an id with a name; Law.toIdName builds one from a law.
 */
package com.vallenix.android.business.question.data;

import com.vallenix.android.common.data.BaseData;

public class IdName extends BaseData {

    public long id;
    public String name;

    public IdName(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public long getId() {
        return id;
    }
}
