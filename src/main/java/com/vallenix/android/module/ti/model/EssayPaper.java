/*
 * Search result item for an essay paper: its id and the name shown in the list.
 */
package com.vallenix.android.module.ti.model;

import com.vallenix.android.common.data.BaseData;

/**
 * An essay paper found by search.
 */
public class EssayPaper extends BaseData {

    public long paperId;
    public String name;
}
