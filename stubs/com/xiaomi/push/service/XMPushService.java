// Stand-in for the Xiaomi push service (MiPush SDK, not served): only its job base class, j, which
// the app's push jobs extend (obfuscated names as the SDK ships them: a() runs, a_5() describes).
// The stand-in runs no push service, so no job is run.
package com.xiaomi.push.service;

public class XMPushService {

    public static abstract class j {
        public final int type;

        public j(int type) {
            this.type = type;
        }

        public abstract void a();

        public abstract String a_5();
    }
}
