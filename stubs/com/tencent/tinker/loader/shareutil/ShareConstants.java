// Stand-in for Tinker's ShareConstants (not served): the flag the application shell passes.
package com.tencent.tinker.loader.shareutil;

public class ShareConstants {
    // dex, native libraries and resources
    public static final int TINKER_ENABLE_ALL = 0x07;
}
