// Stand-in for Bugly's BuglyStrategy (not usable here, see Bugly): the settings handed to Bugly.init.
package com.tencent.bugly;

public class BuglyStrategy {
    private String appChannel;
    private String appVersion;

    public synchronized BuglyStrategy setAppChannel(String appChannel) {
        this.appChannel = appChannel;
        return this;
    }

    public synchronized String getAppChannel() {
        return appChannel;
    }

    public synchronized BuglyStrategy setAppVersion(String appVersion) {
        this.appVersion = appVersion;
        return this;
    }

    public synchronized String getAppVersion() {
        return appVersion;
    }
}
