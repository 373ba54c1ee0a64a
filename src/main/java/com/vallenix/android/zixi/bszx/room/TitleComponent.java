/*
 * Inflates the room's title bar into the given container, wires the back and study-room taps to
 * the supplied runnables, and shows the lesson title as the presenter publishes it.
 */
package com.vallenix.android.zixi.bszx.room;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.vallenix.android.zixi.bszx.R;

/**
 * The room's title: back, the lesson's title and the way to its study room.
 */
public class TitleComponent {

    private final View view;

    public TitleComponent(FragmentActivity activity, ViewGroup container, RoomPresenter presenter,
                          Runnable openStudyRoom, Runnable back) {
        // Inflated with attachToRoot false and then added, so view holds the bar itself rather
        // than the container.
        view = LayoutInflater.from(activity).inflate(R.layout.bszx_room_title, container, false);
        container.addView(view);
        view.findViewById(R.id.bszx_title_back).setOnClickListener(v -> back.run());
        view.findViewById(R.id.bszx_title_study_room).setOnClickListener(v -> openStudyRoom.run());
        TextView title = view.findViewById(R.id.bszx_title_text);
        // Observed with the activity as owner, so title updates stop once the activity is
        // destroyed.
        presenter.lesson.observe(activity, lesson -> title.setText(lesson.title));
    }

    public void setBackgroundColor(int color) {
        view.setBackgroundColor(color);
    }
}
