/*
 * Inflates title_bar and wires its back and right buttons to an optional Listener. The back button
 * first offers the click to the listener and otherwise calls onBackPressed on the hosting
 * Activity. The title and right text can be set from XML attributes or later through setters.
 */
package com.vallenix.android.app.ui.titlebar;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vallenix.android.yixue.R;

/**
 * A screen's title bar: back on the left, the title, and an optional right button.
 */
public class TitleBar extends FrameLayout {

    private final TextView titleView;
    private final TextView rightView;
    private Listener listener;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.title_bar, this);
        titleView = findViewById(R.id.title_bar_title);
        rightView = findViewById(R.id.title_bar_right);
        findViewById(R.id.title_bar_back).setOnClickListener(v -> {
            // Back is pressed when there is no listener or onLeftClick returns false, and only if
            // the context is itself an Activity; otherwise the click does nothing.
            if ((listener == null || !listener.onLeftClick()) && context instanceof Activity) {
                ((Activity) context).onBackPressed();
            }
        });
        rightView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onRightClick();
            }
        });
        if (attrs != null) {
            // Read straight from the app namespace, so a missing title or rightText attribute sets
            // null text.
            titleView.setText(attrs.getAttributeValue("http://schemas.android.com/apk/res-auto", "title"));
            rightView.setText(attrs.getAttributeValue("http://schemas.android.com/apk/res-auto", "rightText"));
        }
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * A disabled right view takes no clicks, so onRightClick stops firing.
     */
    public void setRightEnabled(boolean enabled) {
        rightView.setEnabled(enabled);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * onLeftClick returns whether it took the click; otherwise back is pressed.
     */
    public interface Listener {
        default boolean onLeftClick() {
            return false;
        }

        default void onRightClick() {
        }
    }
}
