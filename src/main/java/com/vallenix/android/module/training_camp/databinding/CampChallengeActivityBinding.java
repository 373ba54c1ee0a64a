/*
 * Holds the views of the camp_challenge_activity layout, looked up once by id in the private
 * constructor. inflate is the only way to build one, and getRoot returns the inflated root for the
 * screen to show.
 */
package com.vallenix.android.module.training_camp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.yixue.R;

/**
 * View binding of layout camp_challenge_activity.
 */
public final class CampChallengeActivityBinding {

    private final View rootView;
    public final LinearLayout content;
    public final FrameLayout titleBar;
    public final TextView back;
    public final TextView title;
    public final TextView rule;

    private CampChallengeActivityBinding(View rootView) {
        this.rootView = rootView;
        content = rootView.findViewById(R.id.content);
        titleBar = rootView.findViewById(R.id.title_bar);
        back = rootView.findViewById(R.id.back);
        title = rootView.findViewById(R.id.title);
        rule = rootView.findViewById(R.id.rule);
    }

    public View getRoot() {
        return rootView;
    }

    public static CampChallengeActivityBinding inflate(LayoutInflater inflater) {
        // Inflated without a parent and not attached; an id missing from the layout leaves its
        // field null.
        return new CampChallengeActivityBinding(inflater.inflate(R.layout.camp_challenge_activity, null, false));
    }
}
