/*
 * Two public fields, an assigned flag and a title string, with no getters.
 */
package com.vallenix.android.module.account.instructor.data;

import com.vallenix.android.common.data.BaseData;

/**
 * The user's study-assistant entry: shown when assigned, with its text.
 */
public class UserAssistStatus extends BaseData {
    public boolean assigned;
    public String title;
}
