/*
 * Callback that receives a batch of Tencent IM TIMMessage objects at once.
 */
package unnamed;

import com.tencent.imsdk.TIMMessage;

import java.util.List;

/**
 * Told of new IM messages.
 */
public interface MessageListener {
    void onNewMessages(List<TIMMessage> messages);
}
