/*
 * Wraps a body render in a vertical layout under a bold title whose colour comes from a Style. The
 * body's view is built first, and the whole section is dropped when it is null. For a foldable
 * section, the title's arrow and the body's visibility are set once from folded, and every tap
 * after that flips them together.
 */
package com.vallenix.android.question.common.render;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.vallenix.android.yixue.R;

import unnamed.BaseRender;
import unnamed.DisplayUtils;
import unnamed.ViewRender;

/**
 * A titled section. A foldable one opens and closes its body on a title tap, and starts closed
 * when folded.
 */
public class SectionRender extends BaseRender {

    private final Context context;
    private final String title;
    private final ViewRender body;
    private final Style style;
    private final boolean foldable;
    private final boolean folded;

    public SectionRender(Context context, String title, ViewRender body) {
        this(context, title, body, new Style(), false, false);
    }

    public SectionRender(Context context, String title, ViewRender body, Style style, boolean foldable, boolean folded) {
        this.context = context;
        this.title = title;
        this.body = body;
        this.style = style;
        this.foldable = foldable;
        this.folded = folded;
    }

    @Override
    public View createView() {
        View bodyView = body.createView();
        // Returning null here keeps a section with an empty body from showing only its title.
        if (bodyView == null) {
            return null;
        }
        LinearLayout section = new LinearLayout(context);
        section.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(context);
        titleView.setTextSize(16);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setTextColor(ContextCompat.getColor(context, style.titleColor));
        // The arrow shows the state: ▼ while the body is hidden, ▲ while it is shown. A section
        // that cannot fold gets the bare title.
        titleView.setText(foldable ? title + (folded ? " ▼" : " ▲") : title);
        section.addView(titleView);
        section.addView(bodyView);
        ((LinearLayout.LayoutParams) bodyView.getLayoutParams()).topMargin = DisplayUtils.dp2px(10);
        if (foldable) {
            // Only foldable sections can start hidden; for the others, folded is ignored and the
            // body stays visible.
            bodyView.setVisibility(folded ? View.GONE : View.VISIBLE);
            titleView.setOnClickListener(v -> {
                // The new state is read from the body's current visibility, not from folded. A
                // section built folded opens on the first tap, closes on the second, and so on.
                boolean open = bodyView.getVisibility() != View.VISIBLE;
                bodyView.setVisibility(open ? View.VISIBLE : View.GONE);
                titleView.setText(title + (open ? " ▲" : " ▼"));
            });
        }
        return section;
    }

    /**
     * Holds a colour resource id, not a colour value; it is resolved against the context each time
     * createView runs.
     */
    public static class Style {
        int titleColor = R.color.text_black;
    }

    public static class TranslationStyle extends Style {
        public TranslationStyle() {
            titleColor = R.color.text_gray;
        }
    }

    public static class ReviewStyle extends Style {
        public ReviewStyle() {
            titleColor = R.color.brand;
        }
    }
}
