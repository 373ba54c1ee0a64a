/*
 * Wires three platform listeners in the constructor. On show the dialog registers with the given
 * DialogManager, on dismiss it unregisters and then tells the listener, and on cancel it tells the
 * listener; the manager and the listener may each be null.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;

import com.vallenix.android.app.ui.dialog.DialogManager;

/**
 * A dialog that its activity's DialogManager knows while it shows, and that tells its listener
 * when it is cancelled or dismissed.
 */
public class BaseDialog extends Dialog {

    protected DialogManager dialogManager;

    public BaseDialog(Context context, DialogManager dialogManager, Listener listener) {
        // Theme id 0 selects the context's default dialog theme.
        this(context, dialogManager, listener, 0);
    }

    public BaseDialog(Context context, DialogManager dialogManager, Listener listener, int themeResId) {
        super(context, themeResId);
        this.dialogManager = dialogManager;
        // Dialog keeps one listener per event, so a later call to setOnShowListener,
        // setOnDismissListener or setOnCancelListener replaces this wiring.
        setOnShowListener(dialog -> {
            if (dialogManager != null) {
                dialogManager.add(this);
            }
        });
        setOnDismissListener(dialog -> {
            if (dialogManager != null) {
                dialogManager.remove(this);
            }
            if (listener != null) {
                listener.onDismiss();
            }
        });
        setOnCancelListener(dialog -> {
            if (listener != null) {
                listener.onCancel();
            }
        });
    }

    public interface Listener {
        default void onCancel() {
        }

        default void onDismiss() {
        }
    }
}
