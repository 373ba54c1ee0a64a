/*
 * Wraps another render's view in a white FrameLayout with padding on every side.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The body on a white card with 15dp padding; no body view, no card.
 */
public class CardRender extends BaseRender {

    private final Context context;
    private final ViewRender body;

    public CardRender(Context context, ViewRender body) {
        this.context = context;
        this.body = body;
    }

    @Override
    public View createView() {
        // The body's view is built first, so a null result returns before any card view is
        // created.
        View bodyView = body.createView();
        if (bodyView == null) {
            return null;
        }
        FrameLayout card = new FrameLayout(context);
        card.setBackgroundColor(Color.WHITE);
        // dp2px converts 15dp to pixels for this display, because setPadding takes pixels.
        int padding = DisplayUtils.dp2px(15);
        card.setPadding(padding, padding, padding, padding);
        card.addView(bodyView);
        return card;
    }
}
