// Stand-in for the app's advert-popup service, whose ad server cannot be had here: it never has a
// popup for a page, so each load answers null (on the main thread, as the service does), and each
// display recorded is kept in memory.
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.vallenix.android.common.fragment.FbFragment;
import com.vallenix.android.module.home.tiku.dialog.AdvertDialogInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AdvertDialogManager {
    private static final AdvertDialogManager instance = new AdvertDialogManager();

    /** "ruleId quizId" of each display recorded, oldest first. */
    public final List<String> displays = Collections.synchronizedList(new ArrayList<>());

    public static AdvertDialogManager getInstance() {
        return instance;
    }

    public void loadDialog(FbFragment fragment, String coursePrefix, int quizId,
            AdvertDialogCallback<AdvertDialogInfo, Boolean> callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.invoke(null));
    }

    public void recordDisplay(long ruleId, int quizId) {
        displays.add(ruleId + " " + quizId);
    }
}
