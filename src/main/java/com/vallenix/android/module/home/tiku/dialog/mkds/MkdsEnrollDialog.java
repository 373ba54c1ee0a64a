/*
 * Shows a dialog inviting the user to enroll, titled from the given MkdsDialogInfo. Tapping
 * outside the content area or on close dismisses it. Tapping enroll first routes to the enroll
 * list for the prefix and then dismisses. All three paths then report sourceId to MkdsManager.
 */
package com.vallenix.android.module.home.tiku.dialog.mkds;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.app.ui.dialog.DialogManager;
import com.vallenix.android.yixue.R;

import unnamed.BaseDialog;
import unnamed.MkdsManager;
import unnamed.Router;

public class MkdsEnrollDialog extends BaseDialog {

    @BindView(R.id.content)
    View dialogContentView;
    @BindView(R.id.close)
    View closeView;
    @BindView(R.id.title)
    TextView titleView;
    @BindView(R.id.enroll)
    View enrollView;

    String prefix;
    String title;
    long sourceId;

    public MkdsEnrollDialog(Context context,
                            DialogManager dialogManager,
                            String prefix,
                            MkdsDialogInfo mkdsDialogInfo,
                            long sourceId) {
        super(context, dialogManager, null);
        this.prefix = prefix;
        this.sourceId = sourceId;
        // A null info leaves title null, and onCreate still passes it to setText.
        if (mkdsDialogInfo != null) {
            title = mkdsDialogInfo.title;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_mkds_enroll, null);
        setContentView(contentView);
        // Binding must follow inflation, because it looks up the four views by id inside
        // contentView.
        ButterKnife.bind(this, contentView);

        // The content panel gets its own do-nothing listener, so taps inside it stop there, and
        // only taps on the surrounding root dismiss.
        contentView.setOnClickListener(this::onRootClick);
        dialogContentView.setOnClickListener(MkdsEnrollDialog::onContentClick);
        titleView.setText(title);
        closeView.setOnClickListener(this::onCloseClick);
        enrollView.setOnClickListener(this::onEnrollClick);

    }

    private static void onContentClick(View view) {
        // click content will do nothing to dismiss
    }

    private void onRootClick(View v) {
        dismiss();
        onDismissed();
    }

    private void onCloseClick(View v) {
        dismiss();
        onDismissed();
    }

    private void onEnrollClick(View v) {
        // With prefix "abc" this opens "/abc/mkds/enroll/list".
        Router.getInstance().open(getContext(), String.format("/%s/mkds/enroll/list", prefix));
        dismiss();
        onDismissed();
    }

    /**
     * Called after dismiss on each of the three click paths, so MkdsManager learns which
     * sourceId's dialog closed.
     */
    private void onDismissed() {
        MkdsManager.getInstance().onDialogDismissed(sourceId);
    }
}
