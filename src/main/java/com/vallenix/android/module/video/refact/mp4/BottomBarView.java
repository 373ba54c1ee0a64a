/*
 * Builds the bottom control bar of the MP4 player from an inflated layout and forwards taps and
 * seek-bar drags to a presenter, which must be set with setPresenter before any of them happen,
 * since the handlers dereference it. Playback state comes back through the PlayerView callbacks,
 * which repaint the play icon, the seek bar, the time text, the speed label and the quality label.
 * A seeking flag keeps incoming progress from moving the thumb while the user drags. On each
 * orientation change the same root view is moved between the portrait and landscape containers.
 */
package com.vallenix.android.module.video.refact.mp4;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.business.ke.data.MediaMeta;
import com.vallenix.android.module.video.refact.webrtc.offline.OfflineBottomBar;

import java.util.List;

import unnamed.Analytics;
import unnamed.R;
import unnamed.PlayerBarViews;
import unnamed.OrientationChangeListener;
import unnamed.OrientationViews;
import unnamed.PlayerContract;
import unnamed.UiUtils;

public class BottomBarView implements OrientationChangeListener, PlayerContract.PlayerView {
    @BindView(R.id.bottom_bar_play)
    ImageView playView;
    @BindView(R.id.bottom_bar_seek_bar)
    SeekBar progressSeekBar;
    @BindView(R.id.bottom_bar_progress_text)
    TextView progressTextView;
    @BindView(R.id.bottom_bar_speed)
    TextView speedView;
    @BindView(R.id.bottom_bar_quality)
    TextView qualityView;
    @BindView(R.id.bottom_bar_orientation_switch)
    ImageView orientationView;

    /**
     * True from touch start to touch stop on the seek bar; updateProgress reads it to leave the
     * thumb alone during a drag.
     */
    private boolean seeking;
    private View rootView;
    private PlayerContract.Presenter presenter;

    private ViewGroup portraitContainer;
    private ViewGroup landscapeContainer;
    Runnable qualityClickListener;

    public BottomBarView(Activity activity, final PlayerPresenter.PresenterView presenterView,
                         ViewGroup portraitContainer, ViewGroup landscapeContainer, Runnable qualityClickListener) {
        this.portraitContainer = portraitContainer;
        this.landscapeContainer = landscapeContainer;
        this.qualityClickListener = qualityClickListener;
        // Inflated with no parent; it only enters a container when onOrientationChanged runs.
        rootView = UiUtils.inflate(portraitContainer.getContext(), R.layout.video_mp4_bottom_bar, null);
        // Fills the @BindView fields, so it must come before the listener setup below, which uses
        // them.
        ButterKnife.bind(this, rootView);

        playView.setOnClickListener(BottomBarView.this::onPlayClick);
        progressSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            private long touchStartTime;
            private long startProgress;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Changes in the first 300 ms after touch down are not reported. The forward flag
                // compares with the progress at touch start; for example, a drag that began at 40
                // and is now at 35 reports backward.
                if (fromUser &&
                        System.currentTimeMillis() - touchStartTime > 300) {
                    presenterView.onSeek(seekBar.getMax(), progress, progress - startProgress >= 0);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                BottomBarView.this.seeking = true;
                touchStartTime = System.currentTimeMillis();
                startProgress = seekBar.getProgress();
                // Stops the presenter from pushing progress into the controls, so playback cannot
                // fight the drag.
                BottomBarView.this.presenter.pauseProgressUpdates();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                BottomBarView.this.seeking = false;
                // The bar's value is passed on as seconds, because the presenter's seekTo
                // multiplies by 1000.
                BottomBarView.this.presenter.seekTo(seekBar.getProgress());
                presenterView.onSeekEnd();
                // Resumed only after the seek is issued, so the next update reflects the new
                // position.
                BottomBarView.this.presenter.resumeProgressUpdates();
            }
        });
        speedView.setOnClickListener(BottomBarView.this::onSpeedClick);
        qualityView.setOnClickListener(v -> BottomBarView.onQualityClick(qualityClickListener, v));
        orientationView.setOnClickListener(v -> BottomBarView.onOrientationClick(activity, v));
    }

    private void onPlayClick(View view) {
        presenter.togglePlay();
    }

    private void onSpeedClick(View view) {
        PlayerContract.Presenter presenter = this.presenter;
        // Cycles to the speed after the current one; the presenter's setSpeed also refreshes the
        // speed label.
        presenter.setSpeed(OfflineBottomBar.SpeedSwitcher.next(presenter.getSpeed()));
    }

    private static void onQualityClick(Runnable qualityClickListener, View v) {
        // The event is logged even when no listener was given; a null listener only skips the
        // callback.
        Analytics.logEvent(40011725L, new Object[0]);
        if (qualityClickListener != null) {
            qualityClickListener.run();
        }
    }

    private static void onOrientationClick(Activity activity, View view) {
        // Decides from the current resource configuration, so each tap flips the activity to the
        // other orientation.
        if (UiUtils.isLandscape(view.getResources())) {
            UiUtils.setPortrait(activity);
        } else {
            UiUtils.setLandscape(activity);
        }
    }

    public void setPresenter(PlayerContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showQualities(List<MediaMeta> mediaMetas, int format) {
        // Only the label of the selected format is shown; unknown formats give whatever the map's
        // get returns.
        qualityView.setText(MediaMeta.MEDIA_QUALITY_DESC.get(format));
    }

    public void setVisible(boolean visible) {
        UiUtils.setVisible(rootView, visible);
    }

    public boolean isVisible() {
        return UiUtils.isVisible(rootView);
    }

    @Override
    public void updatePlayIcon(boolean isPlaying) {
        PlayerBarViews.Updater.updatePlayButton(playView, isPlaying);
    }

    @Override
    public void updateProgress(int progress, int duration) {
        // While dragging, the max and position stay untouched, but the time text below is still
        // updated.
        if (!seeking) {
            progressSeekBar.setMax(duration);
            progressSeekBar.setProgress(progress);
        }
        PlayerBarViews.Updater.updateProgressText(progressTextView, progress, duration);
    }

    @Override
    public void updateSpeed(float speed) {
        PlayerBarViews.Updater.updateSpeedText(speedView, speed);
    }

    public void updateOrientation(int orientation) {
        OrientationViews.IconUpdater.updateOrientationIcon(orientationView, UiUtils.isLandscapeOrientation(orientation));
    }

    @Override
    public void onOrientationChanged(int orientation) {
        boolean landscape = UiUtils.isLandscapeOrientation(orientation);
        updateOrientation(orientation);
        // The quality switch is shown only in landscape.
        UiUtils.setVisible(qualityView, landscape);

        //move to another container
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        // The view is removed from its old parent first, since Android throws when adding a view
        // that already has a parent.
        if (landscape) {
            UiUtils.addView(landscapeContainer, rootView);
        } else {
            UiUtils.addView(portraitContainer, rootView);
        }
    }
}
