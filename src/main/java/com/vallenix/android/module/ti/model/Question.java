/*
 * Search result item for a question. The adapter shows its content, and logUrl is a full address
 * suited to Api.sendLog.
 */
package com.vallenix.android.module.ti.model;

import com.vallenix.android.common.data.BaseData;

/**
 * A question found by search: its id, stem text and the click-log URL.
 */
public class Question extends BaseData {

    public long questionId;
    public String content;
    public String logUrl;
}
