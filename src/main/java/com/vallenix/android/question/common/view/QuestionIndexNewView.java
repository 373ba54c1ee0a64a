/*
 * Builds one horizontal line of three texts: source, status, then index. render fills the source
 * and index and shows the status only in SOLUTION mode. setAnswerStatus sets the status text on
 * its own, so it can be called before or after render. render does not use the timer and favourite
 * flags.
 */
package com.vallenix.android.question.common.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.vallenix.android.yixue.R;

import unnamed.DisplayUtils;

/**
 * The line above a question: its source, its place ("3/20"), and on a solution whether it was
 * answered right. The two flags ask for the timer and favourite marks, which recite pages leave
 * off.
 */
public class QuestionIndexNewView extends LinearLayout {

    public enum Mode {
        QUESTION, SOLUTION
    }

    private final TextView sourceView;
    private final TextView indexView;
    private final TextView statusView;

    public QuestionIndexNewView(Context context) {
        super(context);
        int padding = DisplayUtils.dp2px(15);
        setPadding(padding, padding, padding, 0);
        sourceView = addText(context, R.color.text_gray);
        // Zero width with weight 1 lets the source take up the spare space and pushes status and
        // index to the right end.
        sourceView.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        // The order of these calls fixes the order on screen: status sits just left of the index.
        statusView = addText(context, R.color.brand);
        indexView = addText(context, R.color.text_black);
    }

    public void render(String source, int count, int index, boolean showTimer, boolean showFavorite, Mode mode,
                       View.OnClickListener listener) {
        sourceView.setText(source);
        // The index is zero-based: index 2 of 20 shows "3/20".
        indexView.setText(String.format("%d/%d", index + 1, count));
        statusView.setVisibility(mode == Mode.SOLUTION ? VISIBLE : GONE);
        // The listener is set on the whole line, not on one of its texts.
        setOnClickListener(listener);
    }

    public void setAnswerStatus(int status) {
        // 1 reads "answered correctly", 2 "answered wrongly", and any other value "not answered".
        // The trailing spaces keep a gap before the index.
        statusView.setText(status == 1 ? "回答正确  " : status == 2 ? "回答错误  " : "未作答  ");
    }

    private TextView addText(Context context, int color) {
        TextView view = new TextView(context);
        view.setTextSize(13);
        view.setTextColor(ContextCompat.getColor(context, color));
        addView(view);
        return view;
    }
}
