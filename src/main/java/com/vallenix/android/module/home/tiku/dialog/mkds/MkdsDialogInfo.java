/*
 * Server data for the mkds prompt dialog; it holds only a title.
 */
package com.vallenix.android.module.home.tiku.dialog.mkds;

import com.vallenix.android.common.data.BaseData;

/**
 * The mock-exam contest prompt as the server gives it.
 */
public class MkdsDialogInfo extends BaseData {

    public String title;
}
