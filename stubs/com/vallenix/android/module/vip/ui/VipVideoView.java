// Stand-in for the app's membership video player (the player cannot run here): it shows the
// episode's title with a play button for members, pay and member buttons for others; nothing plays.
package com.vallenix.android.module.vip.ui;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.business.ke.data.Episode;
import com.vallenix.android.yixue.R;

import java.lang.ref.WeakReference;

import unnamed.MemberManager;

public class VipVideoView extends LinearLayout {

    public VipVideoView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void bind(VideoInfo videoInfo, String tiCourse, Callback callback) {
        removeAllViews();
        TextView titleView = new TextView(getContext());
        titleView.setText(videoInfo.episode.getTitle());
        addView(titleView);
        if (MemberManager.getInstance().isMember(tiCourse)) {
            addButton(R.id.vip_video_play, "播放", v -> {
                Manager.getInstance().current = new WeakReference<>(this);
                callback.onPlay();
            });
        } else {
            addButton(R.id.vip_video_pay, "购买本视频", v -> callback.onPayClick());
            addButton(R.id.vip_video_member, "开通会员", v -> callback.onMemberClick());
        }
    }

    private void addButton(int id, String text, View.OnClickListener listener) {
        TextView button = new TextView(getContext());
        button.setId(id);
        button.setText(text);
        button.setTextColor(getResources().getColor(R.color.brand));
        button.setOnClickListener(listener);
        addView(button);
    }

    /**
     * Nothing plays here, so the view never goes full screen.
     */
    public boolean isFullScreen() {
        return false;
    }

    public void exitFullScreen() {
    }

    public static class VideoInfo {
        public String tiPrefix;
        public Episode episode;
        public Object extraData;

        public VideoInfo(String tiPrefix, Episode episode) {
            this.tiPrefix = tiPrefix;
            this.episode = episode;
        }
    }

    public interface Callback {
        void onPayClick();

        void onMemberClick();

        void onPlay();
    }

    /**
     * Keeps the view that played last.
     */
    public static class Manager {
        private static final Manager instance = new Manager();
        private WeakReference<VipVideoView> current = new WeakReference<>(null);

        public static Manager getInstance() {
            return instance;
        }

        public VipVideoView getCurrentView() {
            return current.get();
        }
    }
}
