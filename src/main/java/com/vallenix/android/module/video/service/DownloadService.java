/*
 * A service that passes episode download work to the EpisodeDownloadManager singleton. Work
 * arrives as start intents whose "command" extra picks the action, or through the public methods,
 * which forward one-to-one. Local broadcasts about the network and the account stop or resume all
 * downloads. The receivers are registered in onCreate and unregistered in onDestroy. onBind
 * returns a DownloadBinder that declares no members of its own.
 */
package com.vallenix.android.module.video.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.IBinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.vallenix.android.business.ke.data.Episode;

import unnamed.AppState;
import unnamed.EpisodeDownloadManager;
import unnamed.TextHelper;

public class DownloadService extends Service {
    /**
     * Its filter covers login and "user.logout", so login resumes everything without forcing and
     * any other delivered action stops everything.
     */
    private BroadcastReceiver accountReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if ("action.account.login".equals(intent.getAction())) {
                DownloadService.this.resumeAll(false);
            } else {
                DownloadService.this.stopAll();
            }
        }
    };
    private DownloadBinder binder = new DownloadBinder();
    /**
     * Stops all when the network_status extra is false or missing, or when AppState refuses
     * resuming; otherwise it resumes all without forcing.
     */
    private BroadcastReceiver networkStatusReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if ("network.status.change".equals(intent.getAction())) {
                if (!intent.getBooleanExtra("network_status", false) || !AppState.getInstance().canResumeDownloads()) {
                    DownloadService.this.stopAll();
                } else {
                    DownloadService.this.resumeAll(false);
                }
            }
        }
    };
    /**
     * Fetched once when the service is created; every command and broadcast goes through this one
     * instance.
     */
    private EpisodeDownloadManager downloadManager = EpisodeDownloadManager.getInstance();

    public class DownloadBinder extends Binder {
    }

    /**
     * Start by episode id alone; the overload below takes a full Episode instead.
     */
    public void startDownload(long episodeId, String courseSet, boolean forceNotWifi, int mediaFormat) {
        this.downloadManager.download(episodeId, courseSet, forceNotWifi, mediaFormat);
    }

    public void startDownload(Episode episode, String courseSet, boolean forceNotWifi, int mediaFormat) {
        this.downloadManager.download(episode, courseSet, forceNotWifi, mediaFormat);
    }

    public void pauseEpisode(long episodeId, String courseSet) {
        this.downloadManager.pause(episodeId, courseSet);
    }

    public void resumeEpisode(long episodeId, String courseSet) {
        this.downloadManager.resume(episodeId, courseSet);
    }

    public void deleteEpisode(long episodeId, String courseSet) {
        this.downloadManager.delete(episodeId, courseSet);
    }

    /**
     * force is passed through unchanged; the broadcast receivers always pass false.
     */
    public void resumeAll(boolean force) {
        this.downloadManager.resumeAll(force);
    }

    public void stopAll() {
        this.downloadManager.stopAll();
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // START_NOT_STICKY: the service is not restarted after being killed. A null intent
        // or an empty command does nothing.
        if (intent == null) {
            return START_NOT_STICKY;
        }
        // Commands are matched by exact string; an unknown command falls through and does nothing.
        String command = intent.getStringExtra("command");
        if (TextHelper.isEmpty(command)) {
            return START_NOT_STICKY;
        }
        if (command.equals("resume.all")) {
            resumeAll(intent.getBooleanExtra("resume_force", false));
        } else if (command.equals("kill")) {
            // Downloads are stopped before stopSelf, so nothing is left running when the service
            // ends.
            stopAll();
            stopSelf();
        } else if (command.equals("download")) {
            // A parcelled Episode takes priority over an id. An id is used only when it is
            // positive, so with neither present nothing starts. The media format defaults to -1
            // when absent.
            Episode episode = intent.getParcelableExtra("episode_detail");
            long episodeId = intent.getLongExtra("episode_id", 0);
            String courseSet = intent.getStringExtra("course_set");
            boolean forceNotWifi = intent.getBooleanExtra("force_not_wifi", false);
            int mediaFormat = intent.getIntExtra("media.format", -1);
            if (episode != null) {
                startDownload(episode, courseSet, forceNotWifi, mediaFormat);
            } else if (episodeId > 0) {
                startDownload(episodeId, courseSet, forceNotWifi, mediaFormat);
            }
        } else if (command.equals("resume")) {
            // A missing id reads as 0 and is ignored; courseSet may be null and is passed as is.
            // Pause and delete below follow the same rule.
            long episodeId = intent.getLongExtra("episode_id", 0);
            String courseSet = intent.getStringExtra("course_set");
            if (episodeId > 0) {
                resumeEpisode(episodeId, courseSet);
            }
        } else if (command.equals("pause")) {
            long episodeId = intent.getLongExtra("episode_id", 0);
            String courseSet = intent.getStringExtra("course_set");
            if (episodeId > 0) {
                pauseEpisode(episodeId, courseSet);
            }
        } else if (command.equals("delete")) {
            long episodeId = intent.getLongExtra("episode_id", 0);
            String courseSet = intent.getStringExtra("course_set");
            if (episodeId > 0) {
                deleteEpisode(episodeId, courseSet);
            }
        }
        return START_NOT_STICKY;
    }

    public void onCreate() {
        super.onCreate();
        // Both receivers use the local broadcast manager, so only broadcasts sent inside this app
        // through it reach them.
        LocalBroadcastManager.getInstance(getBaseContext()).registerReceiver(this.networkStatusReceiver, new IntentFilter("network.status.change"));
        IntentFilter intentFilter = new IntentFilter("action.account.login");
        intentFilter.addAction("user.logout");
        LocalBroadcastManager.getInstance(getBaseContext()).registerReceiver(this.accountReceiver, intentFilter);
    }

    public void onDestroy() {
        super.onDestroy();
        // Each receiver registered in onCreate is unregistered here, so neither callback fires
        // after the service is destroyed.
        LocalBroadcastManager.getInstance(getBaseContext()).unregisterReceiver(this.networkStatusReceiver);
        LocalBroadcastManager.getInstance(getBaseContext()).unregisterReceiver(this.accountReceiver);
    }

    public IBinder onBind(Intent intent) {
        return this.binder;
    }
}
