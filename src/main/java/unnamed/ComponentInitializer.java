/*
 * Hands the Application to the utilcode Utils, which its helpers need before they are used.
 */
package unnamed;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

/**
 * Sets up the utility components every process uses.
 */
public class ComponentInitializer {

    public static void init(Application application) {
        Utils.init(application);
    }
}
