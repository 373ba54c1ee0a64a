// Stand-in for the app's wrapper of the outside social-share SDK: the SDK's channel names.
package com.vallenix.android.module.share.utils;

import java.util.HashMap;
import java.util.Map;

public class ShareHelper {
    public static final Map<Integer, String> channelNames = new HashMap<>();

    static {
        channelNames.put(0, "微信");
        channelNames.put(1, "朋友圈");
        channelNames.put(2, "QQ");
        channelNames.put(4, "微博");
    }
}
