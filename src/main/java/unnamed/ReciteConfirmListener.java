/*
 * Handles the confirm button of a dialog in the recite room by moving the room's view pager to
 * page 0.
 */
package unnamed;

import com.vallenix.android.app.ui.dialog.AlertDialog;
import com.vallenix.android.zixi.bszx.room.BszxRoomActivity;

/**
 * Confirming the recite prompt turns the room back to its main page, where the recitation runs.
 */
public class ReciteConfirmListener implements AlertDialog.Listener {

    private final BszxRoomActivity activity;

    public ReciteConfirmListener(BszxRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositiveClick() {
        activity.viewPager.setCurrentItem(0);
    }
}
