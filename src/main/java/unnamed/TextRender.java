/*
 * Renders a fixed piece of text as a plain TextView in the app's body style. Subclasses such as
 * UbbRender only supply the text.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.vallenix.android.yixue.R;

public class TextRender extends BaseRender {

    private final Context context;
    private final CharSequence text;

    public TextRender(Context context, CharSequence text) {
        this.context = context;
        this.text = text;
    }

    @Override
    public View createView() {
        // Each createView call builds a new TextView, so one render can be turned into several
        // independent views.
        TextView view = new TextView(context);
        // The single-argument setTextSize is in sp, so the size follows the user's font scale.
        view.setTextSize(15);
        // This adds no extra spacing and uses a 1.3 multiplier, so each line is 1.3 times the
        // font's normal height.
        view.setLineSpacing(0, 1.3f);
        view.setTextColor(ContextCompat.getColor(context, R.color.text_black));
        view.setText(text);
        return view;
    }
}
