package com.vallenix.android.app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The dialogs an activity shows: plain dialogs register themselves while showing, dialog
 * fragments are shown by class under their class name, and one progress dialog at a time.
 */
public class DialogManager {

    private final FragmentActivity activity;
    private final List<Dialog> dialogs = new ArrayList<>();

    public DialogManager(FragmentActivity activity) {
        this.activity = activity;
    }

    public void add(Dialog dialog) {
        dialogs.add(dialog);
    }

    public void remove(Dialog dialog) {
        dialogs.remove(dialog);
    }

    public void show(Class<? extends DialogFragment> dialogClass) {
        show(dialogClass, null);
    }

    public void show(Class<? extends DialogFragment> dialogClass, Bundle args) {
        FragmentManager manager = activity.getSupportFragmentManager();
        if (manager.isStateSaved() || manager.findFragmentByTag(dialogClass.getName()) != null) {
            return;
        }
        DialogFragment fragment = (DialogFragment) manager.getFragmentFactory()
                .instantiate(activity.getClassLoader(), dialogClass.getName());
        fragment.setArguments(args);
        fragment.show(manager, dialogClass.getName());
    }

    public void dismiss(Class<?> dialogClass) {
        FragmentManager manager = activity.getSupportFragmentManager();
        Fragment fragment = manager.findFragmentByTag(dialogClass.getName());
        if (fragment instanceof DialogFragment) {
            ((DialogFragment) fragment).dismissAllowingStateLoss();
        }
        for (Dialog dialog : new ArrayList<>(dialogs)) {
            if (dialogClass.isInstance(dialog)) {
                dialog.dismiss();
            }
        }
    }

    public void showDialog(Class<? extends DialogFragment> dialogClass) {
        show(dialogClass, null);
    }

    public void showDialogWithArgs(Class<? extends DialogFragment> dialogClass, Bundle args) {
        show(dialogClass, args);
    }

    public void dismissDialog(Class<?> dialogClass) {
        dismiss(dialogClass);
    }

    public void showProgress(Activity activity, String message) {
        Bundle args = new Bundle();
        args.putString(FbProgressDialogFragment.ARG_MESSAGE, message);
        show(FbProgressDialogFragment.class, args);
    }

    public void dismissProgress() {
        dismiss(FbProgressDialogFragment.class);
    }

    public void dismiss() {
        dismiss(activity, null);
    }

    /**
     * Dismisses the dialogs of the given class, or all of them when it is null.
     */
    public void dismiss(Activity activity, Class<?> dialogClass) {
        if (dialogClass != null) {
            dismiss(dialogClass);
            return;
        }
        for (Dialog dialog : new ArrayList<>(dialogs)) {
            dialog.dismiss();
        }
        FragmentManager manager = this.activity.getSupportFragmentManager();
        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof DialogFragment) {
                ((DialogFragment) fragment).dismissAllowingStateLoss();
            }
        }
    }
}
