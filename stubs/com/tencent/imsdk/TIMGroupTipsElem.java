// Stand-in for the Tencent IM SDK's group-tips element (imsdk is not served and needs native code):
// a type that the app's group-tips listeners receive; the stand-in IM delivers none.
package com.tencent.imsdk;

public class TIMGroupTipsElem {
}
