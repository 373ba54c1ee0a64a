/*
 * Hands the router the fixed set of activity classes it can open. resolve considers only
 * registered classes, so an activity left out here is never reached by path.
 */
package unnamed;

import com.vallenix.android.module.yiliao.app.targetexam.TargetExamSelectActivity;
import com.vallenix.android.stub.LoginRouterActivity;
import com.vallenix.android.yiliao.home.collect.CollectActivity;
import com.vallenix.android.training_camp.buy.CampPayActivity;
import com.vallenix.android.training_camp.buy.CampSaleCenterActivity;
import com.vallenix.android.training_camp.challege.CampChallengeActivity;
import com.vallenix.android.zixi.bszx.room.BszxRoomActivity;

/**
 * Registers every @Route activity of the app with the router.
 */
public class RouterInitializer {

    /**
     * Must run before any open or resolve call. The order here decides which activity wins when
     * two matching patterns share a priority.
     */
    public static void init(Router router) {
        router.register(LoginRouterActivity.class);
        router.register(TargetExamSelectActivity.class);
        router.register(CollectActivity.class);
        router.register(CampSaleCenterActivity.class);
        router.register(CampPayActivity.class);
        router.register(CampChallengeActivity.class);
        router.register(BszxRoomActivity.class);
    }
}
