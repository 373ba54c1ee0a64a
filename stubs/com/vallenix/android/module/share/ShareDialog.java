// Stands in for the social-share SDK's dialog: one button per channel; the outside apps cannot be
// reached here, so a channel's delegate only logs what would be shared.
package com.vallenix.android.module.share;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.arch.core.util.Function;

import com.vallenix.android.app.ui.dialog.DialogManager;

import unnamed.BaseDialog;
import unnamed.ShareContract;

public class ShareDialog extends BaseDialog {

    private final Function<Integer, ShareContract.Request> requestProvider;
    private final int[] channels;

    public ShareDialog(Activity activity, DialogManager dialogManager,
            Function<Integer, ShareContract.Request> requestProvider, int[] channels) {
        super(activity, dialogManager, null);
        this.requestProvider = requestProvider;
        this.channels = channels;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(getContext());
        for (int channel : channels) {
            TextView button = new TextView(getContext());
            button.setText("分享渠道 " + channel);
            button.setPadding(40, 30, 40, 30);
            button.setOnClickListener(v -> {
                dismiss();
                createDelegate(channel).share(requestProvider.apply(channel).shareInfo);
            });
            layout.addView(button);
        }
        setContentView(layout);
    }

    public ShareContract.Delegate createDelegate(int channel) {
        return shareInfo -> Log.i("ShareDialog", "share to channel " + channel + ": " + shareInfo.title + " " + shareInfo.imageUrl);
    }

    /**
     * The stand-in has one layout for every display flag of the SDK.
     */
    public void show(boolean flag) {
        show();
    }
}
