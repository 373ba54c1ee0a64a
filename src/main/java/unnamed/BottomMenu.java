/*
 * Builds a new Dialog on each show: a vertical white layout gets one clickable row per added item,
 * then a row with the cancel text. The window is made full width and wrap-content high at the
 * bottom edge. Every row dismisses the dialog, and item rows then tell the optional listener the
 * row's index and its Item.
 */
package unnamed;

import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A menu at the bottom of the screen: one row per item, then the cancel row. Choosing a row
 * closes the menu.
 */
public class BottomMenu {

    private final List<Item> items = new ArrayList<>();
    private String cancelText;
    private OnItemClickListener onItemClickListener;

    public BottomMenu addItem(String title) {
        items.add(new Item(title));
        return this;
    }

    public BottomMenu setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public BottomMenu setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    public void show(View anchor) {
        Dialog dialog = new Dialog(anchor.getContext());
        LinearLayout layout = new LinearLayout(anchor.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        for (int i = 0; i < items.size(); i++) {
            // A copy of i, since the click lambda can only capture an effectively final local.
            int position = i;
            addRow(layout, items.get(i).title, v -> {
                // Dismissed first, so the menu closes whether or not a listener is set.
                dialog.dismiss();
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, items.get(position));
                }
            });
        }
        // The cancel row calls no listener; it only closes the dialog.
        addRow(layout, cancelText, v -> dialog.dismiss());
        dialog.setContentView(layout);
        // Window settings come after setContentView; gravity and the full-width layout place the
        // menu as a sheet along the bottom.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    private static void addRow(LinearLayout layout, String text, View.OnClickListener listener) {
        TextView row = new TextView(layout.getContext());
        row.setText(text);
        row.setGravity(Gravity.CENTER);
        // Each row is at least 50 dp high, converted to pixels.
        row.setMinHeight(DisplayUtils.dp2px(50));
        row.setOnClickListener(listener);
        layout.addView(row, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public static class Item {
        public final String title;

        Item(String title) {
            this.title = title;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, Item item);
    }
}
