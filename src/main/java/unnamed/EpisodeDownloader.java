/*
 * Starts the download service with a "command" extra ("resume", "pause" or "delete") together with
 * the episode id and course set, using the application context.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.vallenix.android.module.video.service.DownloadService;

/**
 * Sends the download service its commands for one episode.
 */
public class EpisodeDownloader {

    public static void startDownload(long episodeId, String courseSet) {
        // Starting a download sends "resume", the same command used to continue a paused one.
        send("resume", episodeId, courseSet);
    }

    public static void pauseDownload(long episodeId, String courseSet) {
        send("pause", episodeId, courseSet);
    }

    public static void deleteDownload(long episodeId, String courseSet) {
        send("delete", episodeId, courseSet);
    }

    private static void send(String command, long episodeId, String courseSet) {
        Context context = AppRuntime.getInstance().getContext();
        // Every command goes through startService, so the service receives one start intent per
        // call.
        context.startService(new Intent(context, DownloadService.class)
                .putExtra("command", command)
                .putExtra("episode_id", episodeId)
                .putExtra("course_set", courseSet));
    }
}
