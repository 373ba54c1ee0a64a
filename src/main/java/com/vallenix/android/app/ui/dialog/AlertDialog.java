/*
 * Builds and shows a two-button message dialog. Builder collects the texts, the dialog manager,
 * cancelability and the listener, and create() hands the finished builder to the private
 * constructor. The dialog keeps that builder and reads it again in onCreate to fill the
 * alert_dialog layout, so changes made to the builder before the dialog is first shown still show
 * up. Helper.create is a one-call form of the same builder chain.
 */
package com.vallenix.android.app.ui.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.yixue.R;

import unnamed.BaseDialog;

/**
 * A message with a confirming and a cancelling button; either closes the dialog and tells the
 * listener.
 */
public class AlertDialog extends BaseDialog {

    private final Builder builder;

    /**
     * Private, so Builder.create is the only way in. The listener goes to BaseDialog and also
     * stays on the builder for the button clicks.
     */
    private AlertDialog(Builder builder) {
        super(builder.activity, builder.dialogManager, builder.listener);
        this.builder = builder;
        setCancelable(builder.cancelable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alert_dialog);
        TextView title = findViewById(R.id.alert_title);
        title.setText(builder.title);
        // A null or empty title hides the title row instead of leaving a blank line.
        title.setVisibility(TextUtils.isEmpty(builder.title) ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.alert_message)).setText(builder.message);
        TextView positive = findViewById(R.id.alert_positive);
        positive.setText(builder.positiveButton);
        positive.setOnClickListener(v -> {
            // The dialog is dismissed before the callback runs, so a listener that opens another
            // dialog does so while this one is already closing.
            dismiss();
            if (builder.listener != null) {
                builder.listener.onPositiveClick();
            }
        });
        TextView negative = findViewById(R.id.alert_negative);
        negative.setText(builder.negativeButton);
        // Only null hides the cancel button; an empty string still shows an empty, clickable
        // button. The builder starts with a default text here, so a single-button alert needs an
        // explicit negativeButton(null).
        negative.setVisibility(builder.negativeButton == null ? View.GONE : View.VISIBLE);
        negative.setOnClickListener(v -> {
            dismiss();
            if (builder.listener != null) {
                builder.listener.onNegativeClick();
            }
        });
    }

    /**
     * Both callbacks default to doing nothing, so a listener overrides only the button it needs.
     */
    public interface Listener extends BaseDialog.Listener {
        default void onPositiveClick() {
        }

        default void onNegativeClick() {
        }
    }

    public static class Helper {

        /**
         * Every builder default is overwritten here, so a null positiveButton or negativeButton
         * passes straight through as null.
         */
        public static AlertDialog create(Activity activity, DialogManager dialogManager, String title, String message,
                                         String positiveButton, String negativeButton, boolean cancelable, Listener listener) {
            return new Builder(activity).dialogManager(dialogManager).title(title).message(message)
                    .positiveButton(positiveButton).negativeButton(negativeButton).cancelable(cancelable)
                    .listener(listener).create();
        }
    }

    public static class Builder {
        private final Activity activity;
        private DialogManager dialogManager;
        private String title;
        private String message;
        /**
         * These defaults stay unless a setter replaces them.
         */
        private String positiveButton = "确定";
        private String negativeButton = "取消";
        private boolean cancelable = true;
        private Listener listener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder dialogManager(DialogManager dialogManager) {
            this.dialogManager = dialogManager;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder message(String message) {
            this.message = message;
            return this;
        }

        public Builder positiveButton(String text) {
            this.positiveButton = text;
            return this;
        }

        /**
         * The resource is resolved through the activity at once, so the activity must already be
         * able to look up strings.
         */
        public Builder positiveButton(int textRes) {
            return positiveButton(activity.getString(textRes));
        }

        public Builder negativeButton(String text) {
            this.negativeButton = text;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder listener(Listener listener) {
            this.listener = listener;
            return this;
        }

        public AlertDialog create() {
            return new AlertDialog(this);
        }
    }
}
