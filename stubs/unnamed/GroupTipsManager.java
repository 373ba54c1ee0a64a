// Stand-in for the app's hub over the Tencent IM SDK's group-tips events (imsdk is not served and
// needs native code): it keeps the app's listeners; the stand-in IM has no groups.
package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GroupTipsManager {

    private static final GroupTipsManager instance = new GroupTipsManager();

    private final List<GroupTipsListener> listeners = new CopyOnWriteArrayList<>();

    public static GroupTipsManager getInstance() {
        return instance;
    }

    public void addListener(GroupTipsListener listener) {
        listeners.add(listener);
    }

    public void removeListener(GroupTipsListener listener) {
        listeners.remove(listener);
    }
}
