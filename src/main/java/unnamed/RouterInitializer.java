package unnamed;

import com.vallenix.android.module.yiliao.app.targetexam.TargetExamSelectActivity;
import com.vallenix.android.stub.LoginRouterActivity;
import com.vallenix.android.yiliao.home.collect.CollectActivity;

/**
 * Registers every @Route activity of the app with the router.
 */
public class RouterInitializer {

    public static void init(Router router) {
        router.register(LoginRouterActivity.class);
        router.register(TargetExamSelectActivity.class);
        router.register(CollectActivity.class);
    }
}
