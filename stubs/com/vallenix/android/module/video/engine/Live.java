// Stand-in for the live-room engine (its SDK and room server are outside the app): it enters a room
// and passes on the state that the room server pushes (here whoever calls changeState: the tests).
package com.vallenix.android.module.video.engine;

import android.os.Handler;
import android.os.Looper;

public class Live {

    public interface Listener {
        void onEntered(int state);

        void onStateChanged(int state);

        void onError(int errCode);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Listener listener;
    private int state;

    public void enterRoom(long roomId, Listener listener) {
        this.listener = listener;
        handler.post(() -> {
            if (this.listener != null) {
                this.listener.onEntered(state);
            }
        });
    }

    public void changeState(int state) {
        this.state = state;
        if (listener != null) {
            listener.onStateChanged(state);
        }
    }

    public void exitRoom() {
        listener = null;
    }
}
