/*
 * Draws the round letter or number mark as a centred text on an oval fill. Each public setter maps
 * a state to one colour resource and passes it to show, which builds the background and picks a
 * text colour that reads on it. The answering states and the solution states use separate enums,
 * and both share the grey unselected look.
 */
package com.vallenix.android.question.common.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.vallenix.android.yixue.R;

import unnamed.DisplayUtils;

/**
 * The round option mark (A, B... or a question number): its colour tells whether it is chosen
 * while answering, or right, wrong or partly right on a solution.
 */
public class OptionButton {

    public enum QuestionState {
        QUESTION_STATE_UNSELECTED, QUESTION_STATE_SELECTED
    }

    public enum SolutionState {
        SOLUTION_STATE_UNSELECTED, SOLUTION_STATE_CORRECT, SOLUTION_STATE_INCORRECT
    }

    public static class SingleOptionButton extends AppCompatTextView {

        public SingleOptionButton(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            setTextSize(15);
            // The same minimum width and height keep the oval round when the text is short.
            int size = DisplayUtils.dp2px(36);
            setMinWidth(size);
            setMinHeight(size);
        }

        public void setQuestionState(String text, QuestionState state) {
            // Any state other than SELECTED, null included, falls back to the unselected look.
            show(text, state == QuestionState.QUESTION_STATE_SELECTED ? R.color.brand : R.color.option_unselected);
        }

        public void setSolutionState(String text, SolutionState state) {
            // UNSELECTED and null both get the grey unselected colour.
            show(text, state == SolutionState.SOLUTION_STATE_CORRECT ? R.color.option_correct
                    : state == SolutionState.SOLUTION_STATE_INCORRECT ? R.color.option_incorrect : R.color.option_unselected);
        }

        public void setPartialScore(String text, float score) {
            show(text, R.color.option_partial);
        }

        /**
         * All of the score is right, none is wrong, anything between is partly right.
         */
        public void setScoreRatio(String text, float ratio) {
            // The ratio is compared, not scaled: 1.2 counts as right, 0.5 as partly right, and
            // −0.1 as wrong.
            show(text, ratio >= 1 ? R.color.option_correct : ratio <= 0 ? R.color.option_incorrect : R.color.option_partial);
        }

        /**
         * Each call makes a new drawable, so buttons never share a background.
         */
        private void show(String text, int color) {
            setText(text);
            GradientDrawable background = new GradientDrawable();
            background.setShape(GradientDrawable.OVAL);
            background.setColor(ContextCompat.getColor(getContext(), color));
            setBackground(background);
            // Black text is used only on the unselected fill; every coloured fill gets white text.
            setTextColor(ContextCompat.getColor(getContext(), color == R.color.option_unselected ? R.color.text_black : android.R.color.white));
        }
    }
}
