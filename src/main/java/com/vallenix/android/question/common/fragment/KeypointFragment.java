/*
 * Shows one keypoint over the screen: a white scroll view that closes on a tap, filled when the
 * keypoint's name and UBB content arrive from the server. The prefix and id come from the
 * arguments set by newInstance, so the fragment must be created through it.
 */
package com.vallenix.android.question.common.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.common.fragment.FbFragment;
import com.vallenix.android.gwy.question.Api;
import com.vallenix.android.question.common.render.SectionRender;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.ApiObserver;

import io.reactivex.schedulers.Schedulers;
import unnamed.ApiClient;
import unnamed.DisplayUtils;
import unnamed.FragmentTransitions;
import unnamed.MainThreadScheduler;
import unnamed.UbbRender;

/**
 * A keypoint's page over the screen: its name and explanation, loaded from the server. A tap
 * closes it.
 */
public class KeypointFragment extends FbFragment {

    /**
     * Both values go into the arguments, where createContentView reads them back.
     */
    public static KeypointFragment newInstance(String prefix, long keypointId) {
        KeypointFragment fragment = new KeypointFragment();
        Bundle args = new Bundle();
        args.putString("prefix", prefix);
        args.putLong("keypoint.id", keypointId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(getContext());
        scrollView.setBackgroundColor(Color.WHITE);
        int padding = DisplayUtils.dp2px(15);
        scrollView.setPadding(padding, padding, padding, padding);
        // A tap anywhere on the page dismisses the fragment.
        scrollView.setOnClickListener(v -> FragmentTransitions.dismiss(this, 0));
        // The prefix picks the base URL; the request runs on an I/O thread and its result is
        // handled on the main thread.
        ApiClient.getInstance().create(Api.getBaseUrl(getArguments().getString("prefix")), Api.class)
                .keypoint(getArguments().getLong("keypoint.id"))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.mainThread())
                .subscribe(new ApiObserver<BaseRsp<Keypoint>>(this) {
                    @Override
                    public void onSuccess(BaseRsp<Keypoint> rsp) {
                        // The single section, titled with the keypoint's name, becomes the scroll
                        // view's one child; its UBB content is rendered with the scroll view as
                        // container.
                        scrollView.addView(new SectionRender(getContext(), "考点 · " + rsp.getData().name,
                                new UbbRender(getContext(), rsp.getData().content, null, scrollView)).createView());
                    }
                });
        // Returned still empty; the content is added only once the response arrives.
        return scrollView;
    }

    public static class Keypoint extends BaseData {
        public String name;
        public String content;
    }
}
