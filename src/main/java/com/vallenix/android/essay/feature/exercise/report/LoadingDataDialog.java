/*
 * Overrides the message lookup so this dialog shows a fixed text and ignores any ARG_MESSAGE
 * argument.
 */
package com.vallenix.android.essay.feature.exercise.report;

import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;

/**
 * The progress dialog while the report loads.
 */
public class LoadingDataDialog extends FbProgressDialogFragment {

    @Override
    public String getProgressMessage() {
        return "正在加载";
    }
}
