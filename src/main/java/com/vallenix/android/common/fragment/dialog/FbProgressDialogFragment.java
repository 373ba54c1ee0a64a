/*
 * Builds a ProgressDialog whose text comes from getProgressMessage, which subclasses may override
 * to ignore the arguments.
 */
package com.vallenix.android.common.fragment.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

/**
 * A progress dialog with a message that the back key does not close.
 */
public class FbProgressDialogFragment extends DialogFragment {

    public static final String ARG_MESSAGE = "message";

    public String getProgressMessage() {
        // With no arguments or no message entry the text is an empty string.
        return getArguments() == null ? "" : getArguments().getString(ARG_MESSAGE, "");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Outside touches do not close it either; only code can dismiss it.
        setCancelable(false);
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage(getProgressMessage());
        return dialog;
    }
}
