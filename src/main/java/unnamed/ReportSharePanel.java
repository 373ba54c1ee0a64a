/*
 * Dialog that renders one daily report as a share card. The report and the share action are fixed
 * at construction and read only when the dialog builds its layout.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.vallenix.android.app.ui.dialog.DialogManager;
import com.vallenix.android.module.jingpinban.report.model.UserDailyReport;

/**
 * Shows the user's daily report as a card with a share button, which closes the panel and runs
 * onShare.
 */
public class ReportSharePanel extends BaseDialog {

    private final Runnable onShare;
    private final UserDailyReport report;

    public ReportSharePanel(Activity activity, DialogManager dialogManager, Runnable onShare, UserDailyReport report) {
        super(activity, dialogManager, null);
        this.onShare = onShare;
        this.report = report;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the lookups below. The rank is an int, so it goes through
        // String.valueOf; otherwise setText would treat it as a resource id.
        setContentView(R.layout.jpb_daily_report_share_panel);
        ((TextView) findViewById(R.id.jpb_share_panel_subtitle)).setText(report.getSubTitle());
        ((TextView) findViewById(R.id.jpb_share_panel_rank)).setText(String.valueOf(report.getRank()));
        // The panel is dismissed before onShare runs, so the share action starts with the panel
        // already closing.
        findViewById(R.id.jpb_share_panel_share).setOnClickListener(v -> {
            dismiss();
            onShare.run();
        });
    }
}
