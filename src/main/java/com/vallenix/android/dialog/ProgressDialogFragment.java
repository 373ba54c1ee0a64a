/*
 * Progress dialog that always shows one fixed message, whatever the arguments say.
 */
package com.vallenix.android.dialog;

import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;

public class ProgressDialogFragment extends FbProgressDialogFragment {

    @Override
    public String getProgressMessage() {
        return "加载中";
    }
}
