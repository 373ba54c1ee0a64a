package unnamed;

import com.vallenix.android.stub.LoginRouterActivity;

/**
 * Registers every @Route activity of the app with the router.
 */
public class RouterInitializer {

    public static void init(Router router) {
        router.register(LoginRouterActivity.class);
    }
}
