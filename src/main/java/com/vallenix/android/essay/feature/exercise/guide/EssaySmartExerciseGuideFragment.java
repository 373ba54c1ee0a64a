/*
 * Shows the smart exercise guide as a dialog: onCreate inflates its layout, binds the views,
 * colours part of the guide text and wires three buttons. Close and confirm only dismiss, while
 * the do-not-remind button first calls disableGuide on SmartExerciseGuideHelper and then
 * dismisses.
 */
package com.vallenix.android.essay.feature.exercise.guide;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.app.ui.dialog.DialogManager;

import unnamed.BaseDialog;
import unnamed.EssayR;
import unnamed.SmartExerciseGuideHelper;
import unnamed.UiR;

public class EssaySmartExerciseGuideFragment extends BaseDialog {


    @BindView(EssayR.id.guide_container)
    ViewGroup guideContainer;
    @BindView(EssayR.id.guide_content_view)
    TextView guideContentView;
    @BindView(EssayR.id.guide_close_view)
    ImageView guideCloseView;
    @BindView(EssayR.id.guide_confirm_view)
    TextView guideConfirmView;
    @BindView(EssayR.id.guide_do_not_remind_view)
    TextView guideDoNotRemindView;

    public EssaySmartExerciseGuideFragment(Context context,
                                           DialogManager dialogManager) {
        super(context, dialogManager, null, UiR.style.Fb_Dialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with a null parent, so the layout attributes on the root of the layout file are
        // not resolved against any container.
        View content = LayoutInflater.from(getContext()).inflate(EssayR.layout.essay_smart_exercise_guide_fragment, null);
        setContentView(content);
        // Binding must come after inflation, since it looks the views up inside content; before
        // this line the annotated fields are null.
        ButterKnife.bind(this, content);

        SpannableString spannableString = new SpannableString("示例为您提供三种答题方式，可以根据自己情况自由选择");
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#3C7CFC"));
        // The end index is exclusive, so characters 6 to 11, six in all, take the colour; changing
        // the text means rechecking these indices.
        spannableString.setSpan(foregroundColorSpan, 6, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        guideContentView.setText(spannableString);

        guideCloseView.setOnClickListener(this::onCloseClick);
        guideConfirmView.setOnClickListener(this::onConfirmClick);
        guideDoNotRemindView.setOnClickListener(this::onDoNotRemindClick);
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    private void onConfirmClick(View v) {
        dismiss();
    }

    private void onDoNotRemindClick(View v) {
        SmartExerciseGuideHelper.getInstance().disableGuide();
        dismiss();
    }

}
