/*
 * Drives playback of one MP4 episode. load fetches the episode and its media variants online, and
 * falls back to a downloaded copy from the local database when offline or when any online step
 * fails. It then picks a format and gives the player a cached file or a URL. Player events come
 * back through a listener that feeds ProgressHelper and repaints the controls view, and
 * progressPaused holds back those repaints during a seek drag. Observing the lifecycle owner
 * releases the player on destroy. The helper's progress and duration feed seeking on prepare,
 * casting, the activity result and the watch report.
 */
package com.vallenix.android.module.video.refact.mp4;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.OnLifecycleEvent;

import com.blankj.utilcode.util.NetworkUtils;
import com.vallenix.android.business.ke.Api;
import com.vallenix.android.business.ke.data.Episode;
import com.vallenix.android.business.ke.data.MediaMeta;
import com.vallenix.android.common.exception.NoSdcardException;
import com.vallenix.android.dlna.MediaInfo;
import com.vallenix.android.module.video.refact.KeApi;
import com.vallenix.android.module.video.refact.util.ProgressHelper;
import com.vallenix.android.module.video.table.DbHelper;
import com.vallenix.android.module.video.table.EpisodeDownloadBean;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.exception.ApiRspContentException;
import com.vallenix.android.retrofit.observer.ApiObserverNew;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import unnamed.ErrorUtils;
import unnamed.Loggable;
import unnamed.LogReporter;
import unnamed.R;
import unnamed.ScreenCast;
import unnamed.DownloadPaths;
import unnamed.EpisodeDownloads;
import unnamed.LocalProgress;
import unnamed.PlayerContract;
import unnamed.SimplePlayerListener;
import unnamed.PlayerListener;
import unnamed.FileUtil;
import unnamed.CollectionUtil;
import unnamed.ToastUtil;

public class PlayerPresenter implements Loggable, PlayerContract.Presenter, LifecycleObserver {
    private Context context;
    private LifecycleOwner lifecycleOwner;
    private PresenterView view;
    private Player player;
    private PlayerContract.PlayerView controlsView;
    /**
     * Taken from the online episode response and sent with the watch report; it stays 0 after a
     * local load.
     */
    private int bizType;

    //播放数据相关
    public MutableLiveData<Episode> episodeData = new MutableLiveData<>();
    private String episodeKey;
    private long episodeId;
    private long roomId;
    private ProgressHelper progressHelper;
    private List<MediaMeta> mediaMetas;
    /**
     * Built from mediaMetas keyed by format; when two entries share a format, the later one wins.
     */
    private Map<Integer, MediaMeta> mediaByFormat = new HashMap<>();
    /**
     * Preferred format, 3 by default; after each load and media switch it holds the format
     * actually chosen.
     */
    private int format = 3;
    private boolean progressPaused = false;

    public PlayerPresenter(Context context, LifecycleOwner lifecycleOwner, PresenterView view, Player player,
                           PlayerContract.PlayerView controlsView) {
        this.context = context;
        this.lifecycleOwner = lifecycleOwner;
        this.view = view;
        this.player = player;
        this.controlsView = controlsView;
        this.lifecycleOwner.getLifecycle().addObserver(this);
        // The helper gets a speed supplier that returns 0 while paused.
        progressHelper = new ProgressHelper(lifecycleOwner, this::getCurrentSpeed);
    }

    private Float getCurrentSpeed() {
        return isPlaying() ? getSpeed() : 0f;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        if (player != null) {
            player.release();
        }
    }

    /**
     * Shows loading, stores the ids later used for local lookup and reporting, subscribes to the
     * media source, and installs the player listener. Calling it again replaces the listener and
     * reloads.
     */
    public void load(final String episodeKey, final long episodeId, final long roomId, final int tutoriumId) {
        view.onLoadStart();
        this.episodeKey = episodeKey;
        this.episodeId = episodeId;
        this.roomId = roomId;
        //if no internet, load the local cached data
        Observable<BaseRsp<List<MediaMeta>>> apiCall = NetworkUtils.isConnected() ?
                KeApi.getInstance().episode(episodeKey, episodeId, roomId, tutoriumId)
                        .flatMap(rsp -> fetchEpisodeMedia(episodeKey, episodeId, roomId, tutoriumId, rsp))
                        .onErrorResumeNext(createLocalSource()) :
                createLocalSource();

        // The work runs on the IO scheduler and results arrive on the main thread; the observer is
        // tied to the lifecycle owner.
        apiCall.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserverNew<BaseRsp<List<MediaMeta>>>(lifecycleOwner) {

                    @Override
                    public void onSuccess(BaseRsp<List<MediaMeta>> mediaRsp) {
                        // A failure code in the body, or no media at all, takes the same path as a
                        // transport error.
                        if (!mediaRsp.isSuccess() || CollectionUtil.isEmpty(mediaRsp.getData())) {
                            onFailure(new ApiRspContentException(
                                    mediaRsp.getCode(),
                                    mediaRsp.getMessage()));
                            return;
                        }
                        view.onMediaListReady();
                        PlayerPresenter.this.mediaMetas = mediaRsp.getData();
                        // Cleared before refilling, so a second load does not keep formats from
                        // the previous one.
                        PlayerPresenter.this.mediaByFormat.clear();
                        for (MediaMeta meta : mediaMetas) {
                            mediaByFormat.put(meta.getFormat(), meta);
                        }
                        MediaMeta initialFormatMeta;
                        // Keeps the previous format if it is offered, else takes the first entry;
                        // for example, with format 3 and formats [2, 4] offered, 2 is chosen.
                        if (PlayerPresenter.this.mediaByFormat.containsKey(format)) {
                            initialFormatMeta = PlayerPresenter.this.mediaByFormat.get(format);
                        } else {
                            initialFormatMeta = mediaMetas.get(0);
                        }
                        format = initialFormatMeta.getFormat();
                        // The source is set only when episode data is known, because the cache
                        // directory depends on its replay data version. Passing true means only
                        // the exact format file counts as cached.
                        if (PlayerPresenter.this.episodeData.getValue() != null) {
                            File file = findCachedFile(episodeKey,
                                    episodeId,
                                    PlayerPresenter.this.episodeData.getValue().getReplayDataVersion(),
                                    initialFormatMeta,
                                    true);
                            if (FileUtil.exists(file)) {
                                player.setDataSource(file.getAbsolutePath());
                            } else {
                                player.setDataSource(initialFormatMeta.getUrl());
                            }
                        }
                        // Resets only the speed label to 1x; the player's speed is not changed
                        // here.
                        controlsView.updateSpeed(1f);
                        controlsView.showQualities(mediaMetas, format);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        super.onFailure(e);
                        view.onLoadError();
                    }
                });

        player.setListener(new SimplePlayerListener() {
            @Override
            public void onPlayingChanged(boolean playing) {
                super.onPlayingChanged(playing);
            }

            @Override
            public void onPrepared() {
                PlayerPresenter.this.log("onPrepared");
                super.onPrepared();
                view.onPrepared();
                // Resumes from the helper's progress in seconds; zero means no seek.
                if (progressHelper.getProgress() > 0) {
                    seekTo(progressHelper.getProgress());
                }
            }

            @Override
            public void onRenderedFirstFrame() {
                PlayerPresenter.this.log("onRenderedFirstFrame");
                PlayerPresenter.this.player.showFirstFrame();
                // Progress timing starts at the first rendered frame, not at prepare.
                progressHelper.start();
                super.onRenderedFirstFrame();
            }

            @Override
            public void onProgress(int current, int duration) {
                // Zero positions are not recorded, so the helper keeps its last positive progress,
                // while the display is still refreshed unless a drag paused it.
                if (current > 0) {
                    progressHelper.update(current, duration);
                }
                if (!progressPaused) {
                    controlsView.updateProgress(progressHelper.getProgress(), progressHelper.getDuration());
                }
            }

            @Override
            public void onComplete() {
                PlayerPresenter.this.log("onComplete");
                super.onComplete();
                view.onPlaybackComplete();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtil.show("播放错误:" + e.getMessage());
                LogReporter.getInstance().report("error", "video", null, e.getMessage() + ErrorUtils.describe(e));
            }
        });
    }

    /**
     * Publishes the episode and requests its media list. A failure code throws, which makes the
     * onErrorResumeNext in load switch to the local source.
     */
    private ObservableSource fetchEpisodeMedia(String episodeKey, long episodeId, long roomId, int tutoriumId, BaseRsp rsp) throws Exception {
        if (rsp.isSuccess()) {
            Episode episode = (Episode) rsp.getData();
            bizType = episode.getBizType();
            episodeData.postValue(episode);
            return Api.forPrefix(episodeKey).episodeMedia(episodeId, roomId, tutoriumId, roomId);
        } else {
            throw new ApiRspContentException(rsp.getCode(), rsp.getMessage());
        }
    }

    private Observable<BaseRsp<List<MediaMeta>>> createLocalSource() {
        return Observable.create(this::loadLocalMedia);
    }

    /**
     * Each throw here becomes an error on the emitter, which Observable.create does for exceptions
     * thrown during subscribe. Passing false to findCachedFile accepts the first file in the
     * episode directory when the exact format file is missing.
     */
    private void loadLocalMedia(ObservableEmitter em) throws Exception {
        EpisodeDownloadBean download =
                EpisodeDownloads.find(DbHelper.createDao(EpisodeDownloadBean.class), episodeId, episodeKey);
        if (download == null) {
            throw new ApiRspContentException(-1,
                    context.getResources().getString(R.string.load_data_fail));
        }

        Episode episode = download.getEpisodeDetailObj();
        episodeData.postValue(episode);
        MediaMeta mediaMeta = download.getMediaEpisodeMetaObj();
        if (mediaMeta == null) {
            throw new ApiRspContentException(-1,
                    context.getResources().getString(R.string.load_data_fail));
        }

        File file = findCachedFile(episodeKey,
                episodeId,
                episode.getReplayDataVersion(),
                mediaMeta, false);
        if (file == null) {
            throw new ApiRspContentException(-1,
                    context.getResources().getString(R.string.load_data_fail));
        }

        // Wraps the one downloaded media entry in a response with code 1, so the success path in
        // load sees a one-item list.
        List<MediaMeta> metas = new ArrayList<>();
        metas.add(mediaMeta);
        BaseRsp<List<MediaMeta>> rsp = new BaseRsp<>();
        rsp.setCode(1);
        rsp.setData(metas);
        em.onNext(rsp);
        em.onComplete();
    }

    public List<MediaMeta> getMediaMetas() {
        return mediaMetas;
    }

    public int getFormat() {
        return format;
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    @Override
    public void togglePlay() {
        if (isPlaying()) {
            pause();
        } else {
            play();
        }
    }

    public void play() {
        // Does nothing until a media list has been loaded.
        if (CollectionUtil.isEmpty(mediaMetas)) {
            return;
        }
        player.start();
        controlsView.updatePlayIcon(true);
    }

    public void pause() {
        player.pause();
        controlsView.updatePlayIcon(false);
    }

    @Override
    public void seekTo(int second) {
        log("seekTo:" + second);
        // The prepared source stays; the position is in milliseconds, e.g. 125 s becomes 125000.
        player.seekTo(second * 1000);

        // A -1 position skips the controls update entirely.
        long position = player.getPosition();
        if (position == -1) {
            return;
        }

        // Converts milliseconds to whole seconds; the long division already truncates, so 125400
        // gives 125.
        int progress = (int) Math.floor(position / 1000);
        // Clamps the displayed second to the player's position; for example, a seek to 130 with
        // the position at 125 shows 125.
        if (second > progress) {
            second = progress;
        }

        controlsView.updateProgress(second, progress);
    }

    @Override
    public float getSpeed() {
        return player.getSpeed();
    }

    @Override
    public void setSpeed(float speed) {
        player.setSpeed(speed);
        controlsView.updateSpeed(speed);
    }

    /**
     * Always plays the variant's URL, never a cached file; mediaMetas is kept, so the quality
     * label just switches.
     */
    public void switchMedia(MediaMeta media) {
        player.reset();
        player.setDataSource(media.getUrl());
        format = media.getFormat();
        controlsView.showQualities(mediaMetas, format);
    }

    @Override
    public void pauseProgressUpdates() {
        progressPaused = true;
    }

    @Override
    public void resumeProgressUpdates() {
        progressPaused = false;
    }

    public void castToDevice() {
        // A duration of 0 or less means playback has not reported yet, so casting is refused with
        // a toast.
        if (progressHelper.getDuration() <= 0) {
            ToastUtil.show("数据加载中，请稍后再试");
            return;
        }

        // A null result from toMediaInfo also ends with a toast.
        MediaInfo info = ScreenCast.toMediaInfo(mediaMetas);
        if (info == null) {
            ToastUtil.show("投屏失败，没有有效的视频地址");
            return;
        }
        info.setMediaName(episodeData.getValue().getTitle());
        info.setDuration(progressHelper.getDuration());
        info.setProgress(progressHelper.getProgress());
        ScreenCast.start(context, info);
        // Local playback is paused once the cast has started.
        pause();
    }

    /**
     * Sets the result only when a duration is known. For example, progress 30 with duration 120
     * gives a percent of 0.25. With duration 0 the activity's result is left as it was.
     */
    public void finishWithResult(Activity activity) {
        int duration = progressHelper.getDuration();
        int progress = progressHelper.getProgress();
        if (duration > 0) {
            Intent data = new Intent();
            data.putExtra("episode_id", episodeId);
            data.putExtra("watched.seconds", progress);
            data.putExtra("watched.percent", (double) (1f * progress / duration));
            activity.setResult(Activity.RESULT_OK, data);
        }
    }

    public void reportWatch() {
        int duration = progressHelper.getDuration();
        int progress = progressHelper.getProgress();
        // Unlike finishWithResult, a duration of 0 still reports. Finished is true once progress
        // reaches a positive duration. Start and end times are sent divided by 1000.
        if (duration >= 0) {
            // Progress is saved locally before the network report, so it is kept even if the
            // report fails.
            LocalProgress.save(episodeId, progress);
            // 进度上报
            KeApi.getInstance().watchReport(episodeKey,
                    episodeId,
                    roomId,
                    bizType,
                    false,
                    duration > 0 && progress >= duration,
                    duration,
                    progress,
                    progressHelper.getStartTime() / 1000,
                    progressHelper.getEndTime() / 1000)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(rsp -> PlayerPresenter.verifyRsp(rsp), e -> e.printStackTrace());
        }
    }

    // The report result is not checked.
    private static void verifyRsp(BaseRsp rsp) throws Exception {
    }

    /**
     * Looks in the episode directory for a file named by episode id and format, for example 42_3.
     * With shouldExist true only that file counts. Otherwise the first entry from listFiles is
     * returned, and listFiles does not guarantee any order. A NoSdcardException gives null.
     */
    private static File findCachedFile(String episodeKey, long episodeId, int replayDataVersion, MediaMeta meta, boolean shouldExist) {
        try {
            File dir = new File(DownloadPaths.episodeDir(episodeId, replayDataVersion, episodeKey));
            File targetFile = new File(dir, String.format("%s_%s", episodeId, meta.getFormat()));
            if (FileUtil.exists(targetFile)) {
                return targetFile;
            }
            if (shouldExist) {
                return null;
            }
            File[] files = dir.listFiles();
            if (files != null && files.length > 0) {
                return files[0];
            }
        } catch (NoSdcardException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Playback engine used by the presenter; seekTo and getPosition work in milliseconds, as the
     * presenter converts seconds to and from them.
     */
    public interface Player {
        void start();

        boolean isPlaying();

        void reset();

        void seekTo(int pos);

        void setDataSource(String url);

        long getPosition();

        void showFirstFrame();

        void pause();

        float getSpeed();

        void setSpeed(float speed);

        void setListener(PlayerListener listener);

        void release();
    }

    /**
     * Screen-level callbacks for load stages, seeking and completion; onSeek also gets the drag
     * direction.
     */
    public interface PresenterView {
        void onSeek(long total, long progress, boolean forward);

        void onSeekEnd();

        void onLoadStart();

        void onLoadError();

        void onMediaListReady();

        void onPrepared();

        void onPlaybackComplete();
    }
}
