/*
 * Rebuilds the panel on every render: the material, when there is one, goes first with a gap
 * below, then the question's content. Both are UBB renders tied to the given scroll view.
 */
package com.vallenix.android.question.common.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.vallenix.android.question.common.data.Solution;

import unnamed.DescPanelContext;
import unnamed.DisplayUtils;
import unnamed.StringUtils;
import unnamed.UbbRender;
import unnamed.ViewUtils;

/**
 * The question to answer: its material, if any, above its content.
 */
public class QuestionDescPanel extends LinearLayout {

    public QuestionDescPanel(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void render(Solution solution, DescPanelContext context, ScrollView scrollView) {
        removeAllViews();
        // Material is skipped when it is absent or its content is empty. The content line below is
        // always added.
        if (solution.material != null && !StringUtils.isEmpty(solution.material.content)) {
            View material = new UbbRender(getContext(), solution.material.content, null, scrollView).createView();
            ViewUtils.addView(this, material);
            // The 15dp bottom margin is set after the view is added, so it separates the material
            // from the content.
            ViewUtils.setMargins(material, 0, 0, 0, DisplayUtils.dp2px(15));
        }
        ViewUtils.addView(this, new UbbRender(getContext(), solution.content, null, scrollView).createView());
    }
}
