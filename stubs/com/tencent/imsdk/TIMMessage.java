// Stand-in for the Tencent IM SDK's message type (imsdk is not served and needs native code): a type
// that the app's message listeners receive; the stand-in IM delivers none.
package com.tencent.imsdk;

public class TIMMessage {
}
