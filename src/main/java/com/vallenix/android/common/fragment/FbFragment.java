/*
 * Fragment base that ties three resources to lifecycle pairs: a local broadcast receiver
 * registered in onCreate and unregistered in onDestroy, a view binding made in onCreateView and
 * released in onDestroyView, and a LoadingDialog that drives the host activity's progress dialog.
 * Subclasses override the hooks, not the lifecycle methods.
 */
package com.vallenix.android.common.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.vallenix.android.common.activity.FbActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import unnamed.BroadcastFilter;

/**
 * Base of the app's fragments: the view comes from createView (by default createContentView) and
 * is bound to the fragment's views before it is used. The local broadcasts named by
 * getBroadcastFilter reach onBroadcast while the fragment exists.
 */
public class FbFragment extends Fragment {

    /**
     * Non-null only while a view is bound.
     */
    private Unbinder unbinder;
    /**
     * Stays null when the filter has no actions, which also tells onDestroy there is nothing to
     * unregister.
     */
    private BroadcastReceiver broadcastReceiver;
    private final LoadingDialog loadingDialog = new LoadingDialog();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once, so an override of getBroadcastFilter must be ready before onCreate runs.
        BroadcastFilter filter = getBroadcastFilter();
        if (filter.countActions() > 0) {
            broadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Routes each intent to the receiver the filter keeps for that intent's
                    // action.
                    filter.getReceiver(intent.getAction()).onBroadcast(intent);
                }
            };
            LocalBroadcastManager.getInstance(requireContext()).registerReceiver(broadcastReceiver, filter);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (broadcastReceiver != null) {
            LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(broadcastReceiver);
        }
    }

    /**
     * Empty by default, so no receiver is registered.
     */
    public BroadcastFilter getBroadcastFilter() {
        return new BroadcastFilter();
    }

    public void onBroadcast(Intent intent) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = createView(inflater, container, savedInstanceState);
        // Binding is skipped when createView returns null, as the default does.
        if (view != null) {
            unbinder = ButterKnife.bind(this, view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            // Cleared so a later view binds afresh and a repeated onDestroyView does not unbind
            // twice.
            unbinder = null;
        }
    }

    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createContentView(inflater, container, savedInstanceState);
    }

    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public String getPageName() {
        return "";
    }

    public FbActivity getHostActivity() {
        return (FbActivity) getActivity();
    }

    public FbActivity getFbActivity() {
        return (FbActivity) getActivity();
    }

    public LoadingDialog getLoadingDialog() {
        return loadingDialog;
    }

    /**
     * The host's progress dialog while this page loads.
     */
    public class LoadingDialog {

        /**
         * activity must be an FbActivity, or the cast throws.
         */
        public void show(Activity activity, String message) {
            ((FbActivity) activity).getDialogManager().showProgress(activity, message);
        }

        public void dismiss() {
            // Guarded because getActivity is null once the fragment is detached.
            if (getFbActivity() != null) {
                getFbActivity().getDialogManager().dismissProgress();
            }
        }
    }
}
