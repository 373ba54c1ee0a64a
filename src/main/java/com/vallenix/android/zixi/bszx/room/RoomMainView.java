/*
 * Inflates the room's main layout and binds its two text views to the presenter's lesson and
 * room-state LiveData while the owner is active.
 */
package com.vallenix.android.zixi.bszx.room;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.vallenix.android.zixi.bszx.R;

/**
 * The room's main page: the lesson and the state the room is in.
 */
public class RoomMainView {

    private static final int[] STATE_TEXTS = {R.string.bszx_room_state_study, R.string.bszx_room_state_recite,
            R.string.bszx_room_state_finished};

    private final View view;

    public RoomMainView(Activity activity, LifecycleOwner owner, RoomPresenter presenter) {
        view = LayoutInflater.from(activity).inflate(R.layout.bszx_room_main, null);
        TextView lessonView = view.findViewById(R.id.bszx_room_lesson);
        TextView stateView = view.findViewById(R.id.bszx_room_state);
        presenter.lesson.observe(owner, lesson -> lessonView.setText(lesson.title));
        // STATE_TEXTS is indexed by ordinal, so its entries must follow RoomState order (STUDY,
        // RECITE, FINISHED); a state with no entry would throw here.
        presenter.roomState.observe(owner, state -> stateView.setText(STATE_TEXTS[state.ordinal()]));
    }

    public View getView() {
        return view;
    }
}
