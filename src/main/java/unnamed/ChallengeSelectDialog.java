/*
 * Builds one row per entry of challengeData.challenges in onCreate and passes the tapped position
 * to onSelected. The caller maps that index back into the same list.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.util.Consumer;

import com.vallenix.android.app.ui.dialog.DialogManager;
import com.vallenix.android.training_camp.challege.data.ChallengeData;
import com.vallenix.android.yixue.R;

/**
 * Lists the challenges by name; a tap hands the chosen index on and closes.
 */
public class ChallengeSelectDialog extends BaseDialog {

    private final ChallengeData challengeData;
    private final Consumer<Integer> onSelected;

    public ChallengeSelectDialog(Activity activity, DialogManager dialogManager, ChallengeData challengeData,
                                 Consumer<Integer> onSelected) {
        super(activity, dialogManager, null);
        this.challengeData = challengeData;
        this.onSelected = onSelected;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < challengeData.challenges.size(); i++) {
            // Copied into an effectively final local so that each click lambda keeps its own
            // position.
            int index = i;
            // Inflated against the list to get its layout params, then added to it explicitly
            // below.
            TextView row = (TextView) getLayoutInflater().inflate(R.layout.sale_center_row, list, false);
            row.setText(challengeData.challenges.get(i).name);
            row.setOnClickListener(v -> {
                // Closing is requested before the callback runs, so anything the callback opens
                // comes after this dialog.
                dismiss();
                onSelected.accept(index);
            });
            list.addView(row);
        }
        setContentView(list);
    }
}
