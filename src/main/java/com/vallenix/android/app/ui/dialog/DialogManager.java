/*
 * Tracks the dialogs of one FragmentActivity so they can be dismissed by class or all at once.
 * Plain Dialogs add and remove themselves. Dialog fragments are instantiated by class name through
 * the fragment manager's factory and shown under that name as tag, so at most one exists per
 * class. A fragment sits in pending from show until its transaction commits, covering the gap in
 * which findFragmentByTag cannot see it yet. The showDialog, showDialogWithArgs, dismissDialog and
 * progress methods only forward to show and dismiss.
 */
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The dialogs an activity shows: plain dialogs register themselves while showing, dialog
 * fragments are shown by class under their class name, and one progress dialog at a time.
 */
public class DialogManager {

    private final FragmentActivity activity;
    private final List<Dialog> dialogs = new ArrayList<>();
    /**
     * Dialog fragments on their way: shown, but their transaction has not run, so the fragment
     * manager does not find them by tag yet.
     */
    private final Map<String, DialogFragment> pending = new HashMap<>();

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
        String tag = dialogClass.getName();
        // The call is skipped silently in three cases: after state save, where a commit would
        // throw; when a fragment of this class is already attached; or when one is still pending.
        // Two quick calls for the same class therefore show it only once.
        if (manager.isStateSaved() || manager.findFragmentByTag(tag) != null || pending.containsKey(tag)) {
            return;
        }
        // The factory builds the fragment by class name, so the class needs a public no-argument
        // constructor.
        DialogFragment fragment = (DialogFragment) manager.getFragmentFactory()
                .instantiate(activity.getClassLoader(), tag);
        fragment.setArguments(args);
        pending.put(tag, fragment);
        // runOnCommit clears the pending entry once the transaction runs. remove(tag, fragment)
        // drops only this same instance, so a newer fragment pending under the tag is kept.
        fragment.show(manager.beginTransaction().runOnCommit(() -> pending.remove(tag, fragment)), tag);
    }

    /**
     * The fragment manager is asked first and then pending, so a fragment that is shown but not
     * yet committed is dismissed too. Plain dialogs are matched with isInstance, so subclasses of
     * dialogClass close as well.
     */
    public void dismiss(Class<?> dialogClass) {
        FragmentManager manager = activity.getSupportFragmentManager();
        Fragment fragment = manager.findFragmentByTag(dialogClass.getName());
        if (fragment == null) {
            fragment = pending.remove(dialogClass.getName());
        }
        if (fragment instanceof DialogFragment) {
            ((DialogFragment) fragment).dismissAllowingStateLoss();
        }
        // Iterates over a copy, because dismissing a dialog can lead to remove changing this list.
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

    /**
     * The activity parameter is not used; the manager's own activity is.
     */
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
        // With a class this is the same as dismiss(dialogClass). The activity parameter is
        // ignored, and the manager's own activity supplies the fragment manager.
        if (dialogClass != null) {
            dismiss(dialogClass);
            return;
        }
        for (Dialog dialog : new ArrayList<>(dialogs)) {
            dialog.dismiss();
        }
        FragmentManager manager = this.activity.getSupportFragmentManager();
        // Attached fragments and pending ones are gathered together, and pending is cleared before
        // dismissing, so uncommitted fragments are caught and no stale entry is left. Fragments
        // that are not DialogFragments are skipped.
        List<Fragment> fragments = new ArrayList<>(manager.getFragments());
        fragments.addAll(pending.values());
        pending.clear();
        for (Fragment fragment : fragments) {
            if (fragment instanceof DialogFragment) {
                ((DialogFragment) fragment).dismissAllowingStateLoss();
            }
        }
    }
}
