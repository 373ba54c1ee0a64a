// Stands in for the social-share SDK's request factory.
package unnamed;

import com.vallenix.android.module.share.ShareInfo;

public class ShareRequests {

    public static ShareContract.Request create(ShareInfo shareInfo, int channel) {
        return new ShareContract.Request(shareInfo, channel);
    }
}
