/*
 * A BaseDialog whose entire content is one TextView holding the rule text.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.vallenix.android.app.ui.dialog.DialogManager;
import com.vallenix.android.yixue.R;

/**
 * Shows a challenge's rules; a tap closes it.
 */
public class ChallengeRuleDialog extends BaseDialog {

    private final String ruleMsg;

    public ChallengeRuleDialog(Activity activity, DialogManager dialogManager, String ruleMsg) {
        super(activity, dialogManager, null);
        this.ruleMsg = ruleMsg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent, so the layout's root must be a TextView for the cast to work,
        // and the layout params set on that root are dropped.
        TextView text = (TextView) getLayoutInflater().inflate(R.layout.sale_center_row, null, false);
        text.setText(ruleMsg);
        text.setOnClickListener(v -> dismiss());
        setContentView(text);
    }
}
