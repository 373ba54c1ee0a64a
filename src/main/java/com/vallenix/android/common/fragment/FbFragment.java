package com.vallenix.android.common.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.vallenix.android.common.activity.FbActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's fragments: the view comes from createView (by default createContentView) and
 * is bound to the fragment's views before it is used.
 */
public class FbFragment extends Fragment {

    private Unbinder unbinder;
    private final LoadingDialog loadingDialog = new LoadingDialog();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = createView(inflater, container, savedInstanceState);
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

        public void show(Activity activity, String message) {
            ((FbActivity) activity).getDialogManager().showProgress(activity, message);
        }

        public void dismiss() {
            if (getFbActivity() != null) {
                getFbActivity().getDialogManager().dismissProgress();
            }
        }
    }
}
