package unnamed;

import com.vallenix.android.stub.LoginRouterActivity;
import com.vallenix.android.zixi.bszx.room.BszxRoomActivity;

/**
 * Registers every @Route activity of the app with the router.
 */
public class RouterInitializer {

    public static void init(Router router) {
        router.register(LoginRouterActivity.class);
        router.register(BszxRoomActivity.class);
    }
}
