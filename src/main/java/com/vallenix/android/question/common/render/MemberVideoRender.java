/*
 * Renders a question's solution video behind a cover for members. A tap on the cover checks
 * membership under the prefix: a non-member gets the membership prompt and the cover stays; a
 * member sees the cover removed and the video load and play. Through PageVisibleListener, hiding
 * the page pauses playback.
 */
package com.vallenix.android.question.common.render;

import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.vallenix.android.gwy.question.Api;
import com.vallenix.android.yixue.R;

import unnamed.BaseRender;
import unnamed.DisplayUtils;
import unnamed.MemberManager;
import unnamed.MembershipManager;
import unnamed.PageVisibleListener;

/**
 * The solution video, for members: a tap plays it, or shows the membership prompt to a
 * non-member; leaving the page pauses it.
 */
public class MemberVideoRender extends BaseRender implements PageVisibleListener {

    private final FragmentActivity activity;
    private final String prefix;
    private final String url;
    private VideoView videoView;

    public MemberVideoRender(FragmentActivity activity, Fragment fragment, String prefix, long questionId) {
        this.activity = activity;
        this.prefix = prefix;
        // The video address is the prefix's base URL followed by questions/<id>/video.
        this.url = Api.getBaseUrl(prefix) + "questions/" + questionId + "/video";
    }

    @Override
    public View createView() {
        FrameLayout layout = new FrameLayout(activity);
        // A black frame behind the 180dp video area.
        layout.setBackgroundColor(0xFF000000);
        videoView = new VideoView(activity);
        layout.addView(videoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                DisplayUtils.dp2px(180), Gravity.CENTER));
        TextView cover = new TextView(activity);
        cover.setGravity(Gravity.CENTER);
        cover.setTextColor(ContextCompat.getColor(activity, android.R.color.white));
        cover.setText("▶ 会员专享解析视频");
        // Added after the video view and the same height, so the cover sits on top and takes the
        // taps.
        layout.addView(cover, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(180)));
        cover.setOnClickListener(v -> {
            // Membership is checked on each tap, under this render's prefix.
            if (!MemberManager.getInstance().isMember(prefix)) {
                MembershipManager.showPrompt(activity, null);
                return;
            }
            // Hiding the cover uncovers the video; with the prompt path it stays in place.
            cover.setVisibility(View.GONE);
            // The URI is set only on the first member tap, so nothing loads before the user asks.
            videoView.setVideoURI(Uri.parse(url));
            videoView.start();
        });
        return layout;
    }

    @Override
    public void onPageHidden() {
        // videoView is null until createView has run; pausing only when playing leaves a stopped
        // video as it is.
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
    }
}
