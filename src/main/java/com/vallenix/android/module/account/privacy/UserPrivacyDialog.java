/*
 * Shows the privacy layout and cannot be cancelled, so only its two buttons close it. Agree stores
 * the consent flag through PrivacyManager before dismissing. Disagree only dismisses, leaving the
 * stored value unchanged.
 */
package com.vallenix.android.module.account.privacy;

import android.content.Context;
import android.os.Bundle;

import com.vallenix.android.app.ui.dialog.DialogManager;
import com.vallenix.android.yixue.R;

import unnamed.BaseDialog;

/**
 * The privacy terms: agreeing records the consent; either answer closes the dialog.
 */
public class UserPrivacyDialog extends BaseDialog {

    public UserPrivacyDialog(Context context, DialogManager dialogManager, Listener listener) {
        super(context, dialogManager, listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_privacy_dialog);
        // Without this, the back key or a touch outside would close the dialog with no answer
        // recorded.
        setCancelable(false);
        findViewById(R.id.privacy_agree).setOnClickListener(v -> {
            PrivacyManager.setAgreed(true);
            dismiss();
        });
        findViewById(R.id.privacy_disagree).setOnClickListener(v -> dismiss());
    }
}
