/*
 * An application class whose constructor passes Tinker the enable-all flag and the class name to
 * load as the real application.
 */
package com.vallenix.android.uni;

import com.tencent.tinker.loader.app.TinkerApplication;
import com.tencent.tinker.loader.shareutil.ShareConstants;

/**
 * The manifest's application: Tinker's shell, which creates UniApplication and hands it the
 * application's calls.
 */
public class UniTinkerApplication extends TinkerApplication {

    public UniTinkerApplication() {
        super(ShareConstants.TINKER_ENABLE_ALL, "com.vallenix.android.uni.UniApplication");
    }
}
