// Stands in for the social-share SDK's contract: a request for one channel and the delegate that
// hands it to the outside app.
package unnamed;

import com.vallenix.android.module.share.ShareInfo;

public interface ShareContract {

    class Request {
        public final ShareInfo shareInfo;
        public final int channel;

        public Request(ShareInfo shareInfo, int channel) {
            this.shareInfo = shareInfo;
            this.channel = channel;
        }
    }

    interface Delegate {
        void share(ShareInfo shareInfo);
    }
}
