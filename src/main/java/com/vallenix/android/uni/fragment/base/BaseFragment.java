package com.vallenix.android.uni.fragment.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallenix.android.common.fragment.FbFragment;

import unnamed.EventRegistry;

/**
 * A page whose content view comes from onCreateContentView and waits hidden after setupView until
 * showContent; the actions of getEventRegistry reach their handlers while the page lives.
 */
public class BaseFragment extends FbFragment {

    private EventRegistry eventRegistry;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        eventRegistry = getEventRegistry();
        eventRegistry.register(requireContext());
    }

    @Override
    public void onDestroy() {
        eventRegistry.unregister(requireContext());
        super.onDestroy();
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateContentView(inflater, container, savedInstanceState);
    }

    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public EventRegistry getEventRegistry() {
        return new EventRegistry();
    }

    protected void setupView() {
        getView().setVisibility(View.INVISIBLE);
    }

    protected void showContent() {
        getView().setVisibility(View.VISIBLE);
    }
}
