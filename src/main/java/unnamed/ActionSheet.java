/*
 * Collects item texts through chainable setters, then show builds a platform AlertDialog from
 * them. The listener gets the tapped index together with the Item at that same index.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A titled list of choices; picking one tells the listener its position and item.
 */
public class ActionSheet {

    private final List<Item> items = new ArrayList<>();
    private String title;
    private Listener listener;

    public ActionSheet addItem(String text) {
        items.add(new Item(text));
        return this;
    }

    public ActionSheet setTitle(String title) {
        this.title = title;
        return this;
    }

    public ActionSheet setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public void show(View anchor) {
        // Texts are copied in list order, so the dialog's which index is also the index into
        // items; tapping the second row gives which 1 and items.get(1).
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = items.get(i).text;
        }
        new AlertDialog.Builder(anchor.getContext())
                .setTitle(title)
                .setItems(texts, (dialog, which) -> listener.onItemClick(which, items.get(which)))
                .show();
    }

    public static class Item {
        public final String text;

        Item(String text) {
            this.text = text;
        }
    }

    public interface Listener {
        void onItemClick(int position, Item item);
    }
}
