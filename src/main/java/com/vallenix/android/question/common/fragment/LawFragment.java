/*
 * Shows a question's law articles over the screen: a white scroll view, closed by a tap, holding
 * one titled section per primary law with its UBB text. The law accessory reaches the fragment as
 * JSON text in its arguments, written by newInstance and parsed back when the view is built.
 */
package com.vallenix.android.question.common.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.vallenix.android.business.question.data.Law;
import com.vallenix.android.business.question.data.accessory.LawAccessory;
import com.vallenix.android.common.fragment.FbFragment;
import com.vallenix.android.question.common.render.SectionRender;

import unnamed.DisplayUtils;
import unnamed.FragmentTransitions;
import unnamed.JsonMapper;
import unnamed.UbbRender;

/**
 * The law articles of a question over the screen, each with its text. A tap closes it.
 */
public class LawFragment extends FbFragment {

    public static LawFragment newInstance(String prefix, LawAccessory lawAccessory) {
        LawFragment fragment = new LawFragment();
        Bundle args = new Bundle();
        args.putString("prefix", prefix);
        // The accessory is stored as JSON text in the arguments and parsed back in
        // createContentView.
        args.putString("law.accessory", JsonMapper.getInstance().toJson(lawAccessory));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(getContext());
        scrollView.setBackgroundColor(Color.WHITE);
        // A tap on the page dismisses the fragment.
        scrollView.setOnClickListener(v -> FragmentTransitions.dismiss(this, 0));
        // A scroll view takes only one child, so the sections go into this vertical layout, which
        // carries the padding.
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = DisplayUtils.dp2px(15);
        layout.setPadding(padding, padding, padding, padding);
        scrollView.addView(layout);
        // Reads back the accessory newInstance stored; the fragment must be built through
        // newInstance for this to find it.
        LawAccessory accessory = JsonMapper.getInstance().fromJson(getArguments().getString("law.accessory"), LawAccessory.class);
        // One section per primary law, titled with its name; the scroll view is passed as the UBB
        // render container.
        for (Law law : accessory.getPrimary()) {
            layout.addView(new SectionRender(getContext(), law.name, new UbbRender(getContext(), law.content, null, scrollView)).createView());
        }
        return scrollView;
    }
}
