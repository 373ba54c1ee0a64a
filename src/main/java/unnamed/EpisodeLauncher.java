/*
 * Opens an episode's video page through the app router. The path is built from the course prefix,
 * the lecture id and the episode id, and bizType and the offline flag are added as parameters.
 */
package unnamed;

import android.app.Activity;

import com.vallenix.android.business.ke.data.Episode;

/**
 * Opens an episode's player; offline it plays the downloaded copy.
 */
public class EpisodeLauncher {

    public static void playEpisode(Activity activity, String coursePrefix, Episode episode, int lectureId, int bizType, boolean offline) {
        // A null episode opens nothing.
        if (episode == null) {
            return;
        }
        // For example, prefix "abc", lecture 7 and episode 42 give the path
        // "/abc/lecture/7/episode/42/video".
        Router.getInstance().open(activity, new RouteRequest.Builder()
                .path(String.format("/%s/lecture/%s/episode/%s/video", coursePrefix, lectureId, episode.getId()))
                .param("bizType", bizType)
                .param("offline", offline)
                .build());
    }

    public static void openEpisode(Activity activity, String coursePrefix, Episode episode, int lectureId, int bizType) {
        // Always passes offline as true.
        playEpisode(activity, coursePrefix, episode, lectureId, bizType, true);
    }
}
