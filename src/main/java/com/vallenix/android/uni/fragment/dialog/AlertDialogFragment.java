/*
 * A dialog fragment whose title, message and confirm text come from overridable getters. Confirm
 * sends a local broadcast carrying the dialog's class name and the host activity's hash code, so a
 * receiver can tell which dialog on which screen was confirmed.
 */
package com.vallenix.android.uni.fragment.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import unnamed.DialogResult;

/**
 * A question with confirm and cancel. Confirm tells the screen by the local broadcast
 * "DIALOG_BUTTON_CLICKED" (see DialogResult); cancel only closes it.
 */
public class AlertDialogFragment extends DialogFragment {

    public CharSequence getTitle() {
        return null;
    }

    public CharSequence getMessage() {
        return null;
    }

    public CharSequence getConfirmButtonText() {
        return "确定";
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The cancel button has a null listener, so it only dismisses the dialog and sends
        // nothing.
        return new AlertDialog.Builder(getActivity())
                .setTitle(getTitle())
                .setMessage(getMessage())
                .setPositiveButton(getConfirmButtonText(), (dialog, which) -> LocalBroadcastManager.getInstance(getActivity())
                        .sendBroadcast(new Intent("DIALOG_BUTTON_CLICKED")
                                .putExtra(DialogResult.EXTRA_DIALOG, getClass().getName())
                                .putExtra(DialogResult.EXTRA_ACTIVITY, getActivity().hashCode())))
                .setNegativeButton("取消", null)
                .create();
    }
}
