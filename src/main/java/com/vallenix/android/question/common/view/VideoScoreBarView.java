/*
 * Shows the video's score with one decimal place and adds a join-membership prompt for anyone not
 * known to be a member.
 */
package com.vallenix.android.question.common.view;

import android.content.Context;
import android.widget.TextView;

import com.vallenix.android.business.ke.data.Episode;
import com.vallenix.android.business.vip.data.UserMemberState;

import java.text.DecimalFormat;

/**
 * The score users gave a video; those who are not members are asked to join to watch it whole.
 */
public class VideoScoreBarView extends TextView {

    public VideoScoreBarView(Context context) {
        super(context);
    }

    public void render(Episode episode, UserMemberState memberState) {
        // One decimal place is always shown: 4 appears as "4.0", and 8.67 as "8.7".
        String score = String.format("视频评分 %s", new DecimalFormat("0.0").format(episode.getScore()));
        // A null member state is treated the same as a non-member.
        setText(memberState != null && memberState.isMember() ? score : score + "，开通会员观看完整视频");
    }
}
