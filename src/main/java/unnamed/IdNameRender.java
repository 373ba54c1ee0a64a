/*
 * Builds a vertical list of brand-coloured text lines, one per IdName, each passing its entry to
 * the callback when tapped.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.util.Consumer;

import com.vallenix.android.business.question.data.IdName;
import com.vallenix.android.yixue.R;

/**
 * One tappable line per entry.
 */
public class IdNameRender extends BaseRender {

    private final Context context;
    private final IdName[] idNames;
    private final Consumer<IdName> callback;

    public IdNameRender(Context context, IdName[] idNames, Consumer<IdName> callback) {
        this.context = context;
        this.idNames = idNames;
        this.callback = callback;
    }

    @Override
    public View createView() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Each call builds new views; an empty array yields an empty layout.
        for (IdName idName : idNames) {
            TextView view = new TextView(context);
            view.setTextSize(15);
            // Text is 15sp, with 4dp of padding above and below each line.
            view.setPadding(0, DisplayUtils.dp2px(4), 0, DisplayUtils.dp2px(4));
            view.setTextColor(ContextCompat.getColor(context, R.color.brand));
            view.setText(idName.name);
            // The enhanced for gives every lambda its own idName, so each line reports the entry
            // it shows.
            view.setOnClickListener(v -> callback.accept(idName));
            layout.addView(view);
        }
        return layout;
    }
}
