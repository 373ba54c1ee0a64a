/*
 * Lays out one row per option, with an OptionButton letter and the option's UBB text. render
 * rebuilds the rows and the states array from scratch. A tap on a row updates that array, repaints
 * every button, and notifies both listeners. Choose single or multiple choice through create;
 * render must run before getChoices or any tap, because it builds states.
 */
package com.vallenix.android.question.common.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.util.Consumer;

import java.util.ArrayList;
import java.util.List;

import unnamed.DisplayUtils;
import unnamed.QuestionTypeUtils;
import unnamed.UbbRender;

/**
 * The options of a question to answer: a tap chooses an option (or, for multiple choice, turns
 * it on or off). Every change reports the states, and the choices.
 */
public class OptionPanel extends LinearLayout {

    /**
     * Fixed when the panel is created: a later render with another type does not change single or
     * multiple choice.
     */
    private final boolean multi;
    private final List<OptionButton.SingleOptionButton> buttons = new ArrayList<>();
    /**
     * The panel's own array, rebuilt by each render; listeners only ever get copies.
     */
    private OptionButton.QuestionState[] states;
    private Consumer<OptionButton.QuestionState[]> stateChangeListener;
    private Consumer<int[]> choiceChangedListener;

    private OptionPanel(Context context, boolean multi) {
        super(context);
        this.multi = multi;
        setOrientation(VERTICAL);
    }

    public static OptionPanel create(Context context, int type) {
        return new OptionPanel(context, QuestionTypeUtils.isMultiChoice(type));
    }

    /**
     * A null options array gives an empty panel. Missing or null states default to unselected, and
     * extra ones are ignored. With four options and states of length two, options C and D start
     * unselected.
     */
    public void render(int type, String[] options, OptionButton.QuestionState[] states) {
        removeAllViews();
        buttons.clear();
        int count = options == null ? 0 : options.length;
        this.states = new OptionButton.QuestionState[count];
        for (int i = 0; i < count; i++) {
            this.states[i] = states != null && i < states.length && states[i] != null ? states[i]
                    : OptionButton.QuestionState.QUESTION_STATE_UNSELECTED;
            LinearLayout row = new LinearLayout(getContext());
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(0, DisplayUtils.dp2px(6), 0, DisplayUtils.dp2px(6));
            OptionButton.SingleOptionButton button = new OptionButton.SingleOptionButton(getContext());
            row.addView(button);
            TextView text = new TextView(getContext());
            text.setTextSize(15);
            text.setPadding(DisplayUtils.dp2px(12), 0, 0, 0);
            text.setText(UbbRender.toText(options[i]));
            row.addView(text);
            // A per-row copy of i, so each click listener keeps its own row index.
            int index = i;
            row.setOnClickListener(v -> onOptionClick(index));
            addView(row);
            buttons.add(button);
        }
        showStates();
    }

    public void setStateChangeListener(Consumer<OptionButton.QuestionState[]> listener) {
        stateChangeListener = listener;
    }

    public void setChoiceChangedListener(Consumer<int[]> listener) {
        choiceChangedListener = listener;
    }

    /**
     * The chosen option indexes in order, or null when none is chosen.
     */
    public int[] getChoices() {
        // Indexes are collected in ascending order, so for multiple choice with A and C chosen the
        // result is [0, 2].
        List<Integer> chosen = new ArrayList<>();
        for (int i = 0; i < states.length; i++) {
            if (states[i] == OptionButton.QuestionState.QUESTION_STATE_SELECTED) {
                chosen.add(i);
            }
        }
        if (chosen.isEmpty()) {
            return null;
        }
        int[] choices = new int[chosen.size()];
        for (int i = 0; i < choices.length; i++) {
            choices[i] = chosen.get(i);
        }
        return choices;
    }

    private void onOptionClick(int index) {
        // For a single choice, tapping a chosen option keeps it chosen. For multiple choice it
        // turns it off, and the other options stay as they were.
        boolean selected = states[index] == OptionButton.QuestionState.QUESTION_STATE_SELECTED;
        for (int i = 0; i < states.length; i++) {
            if (i == index) {
                states[i] = multi && selected ? OptionButton.QuestionState.QUESTION_STATE_UNSELECTED
                        : OptionButton.QuestionState.QUESTION_STATE_SELECTED;
            } else if (!multi) {
                states[i] = OptionButton.QuestionState.QUESTION_STATE_UNSELECTED;
            }
        }
        showStates();
        if (stateChangeListener != null) {
            // A copy, so the listener cannot change the panel's states.
            stateChangeListener.accept(states.clone());
        }
        // The choice listener is skipped when nothing is chosen, which only happens after a
        // multiple-choice tap clears the last choice.
        if (choiceChangedListener != null && getChoices() != null) {
            choiceChangedListener.accept(getChoices());
        }
    }

    private void showStates() {
        for (int i = 0; i < buttons.size(); i++) {
            // Letters come from the row index: 0 gives A, and 2 gives C.
            buttons.get(i).setQuestionState(String.valueOf((char) ('A' + i)), states[i]);
        }
    }
}
