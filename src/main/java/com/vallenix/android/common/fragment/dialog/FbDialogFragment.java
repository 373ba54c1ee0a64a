/*
 * Routes onCreateDialog through createDialog, whose default returns DialogFragment's own dialog,
 * so a subclass that overrides nothing gets the platform default.
 */
package com.vallenix.android.common.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.vallenix.android.common.activity.FbActivity;

/**
 * A dialog fragment of an FbActivity; subclasses build their dialog in createDialog.
 */
public class FbDialogFragment extends DialogFragment {

    /**
     * Casts the host, so the fragment must be shown from an FbActivity.
     */
    public FbActivity getFbActivity() {
        return (FbActivity) getActivity();
    }

    public Dialog createDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return createDialog(savedInstanceState);
    }
}
