/*
 * A base fragment that builds its content view through onCreateContentView and routes broadcasts
 * through an EventRegistry. getBroadcastFilter gets a new registry, adds each of its actions to
 * the filter and keeps the registry for onBroadcast. onBroadcast therefore depends on
 * getBroadcastFilter having run first.
 */
package com.vallenix.android.uni.fragment.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallenix.android.common.fragment.FbFragment;

import unnamed.BroadcastFilter;
import unnamed.EventRegistry;

/**
 * A page whose content view comes from onCreateContentView and waits hidden after setupView until
 * showContent; the actions of getEventRegistry reach their handlers while the page exists.
 */
public class BaseFragment extends FbFragment {

    private EventRegistry eventRegistry;

    @Override
    public BroadcastFilter getBroadcastFilter() {
        // The registry is created once here and reused by onBroadcast; subclasses override
        // getEventRegistry to supply actions and handlers.
        eventRegistry = getEventRegistry();
        BroadcastFilter filter = super.getBroadcastFilter();
        for (String action : eventRegistry.getActions()) {
            filter.addAction(action, this);
        }
        return filter;
    }

    @Override
    public void onBroadcast(Intent intent) {
        eventRegistry.dispatch(intent);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateContentView(inflater, container, savedInstanceState);
    }

    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns null by default, so there is no content view unless a subclass overrides this.
        return null;
    }

    public EventRegistry getEventRegistry() {
        return new EventRegistry();
    }

    protected void setupView() {
        // INVISIBLE hides the content but keeps its layout space until showContent.
        getView().setVisibility(View.INVISIBLE);
    }

    protected void showContent() {
        getView().setVisibility(View.VISIBLE);
    }
}
