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

    private AlertDialog(Builder builder) {
        super(builder.activity, builder.dialogManager, null);
        this.builder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alert_dialog);
        TextView title = findViewById(R.id.alert_title);
        title.setText(builder.title);
        title.setVisibility(TextUtils.isEmpty(builder.title) ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.alert_message)).setText(builder.message);
        TextView positive = findViewById(R.id.alert_positive);
        positive.setText(builder.positiveButton);
        positive.setOnClickListener(v -> {
            dismiss();
            if (builder.listener != null) {
                builder.listener.onPositiveClick();
            }
        });
        TextView negative = findViewById(R.id.alert_negative);
        negative.setText(builder.negativeButton);
        negative.setOnClickListener(v -> {
            dismiss();
            if (builder.listener != null) {
                builder.listener.onNegativeClick();
            }
        });
    }

    public interface Listener {
        void onPositiveClick();

        void onNegativeClick();
    }

    public static class Builder {
        private final Activity activity;
        private DialogManager dialogManager;
        private String title;
        private String message;
        private String positiveButton = "确定";
        private String negativeButton = "取消";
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

        public Builder negativeButton(String text) {
            this.negativeButton = text;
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
