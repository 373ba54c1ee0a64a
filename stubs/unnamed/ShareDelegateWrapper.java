// Stands in for the social-share SDK's delegate wrapper: passes each share on to the wrapped
// delegate.
package unnamed;

import com.vallenix.android.module.share.ShareInfo;

public class ShareDelegateWrapper implements ShareContract.Delegate {

    private final ShareContract.Delegate delegate;

    public ShareDelegateWrapper(ShareContract.Delegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void share(ShareInfo shareInfo) {
        delegate.share(shareInfo);
    }
}
