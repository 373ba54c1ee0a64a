// Stand-in for the app's hub over the Tencent IM SDK's message listener (imsdk is not served and
// needs native code): it keeps the app's listeners; the stand-in IM receives no messages.
package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MessageManager {

    private static final MessageManager instance = new MessageManager();

    private final List<MessageListener> listeners = new CopyOnWriteArrayList<>();

    public static MessageManager getInstance() {
        return instance;
    }

    public void addListener(MessageListener listener) {
        listeners.add(listener);
    }

    public void removeListener(MessageListener listener) {
        listeners.remove(listener);
    }
}
