/*
 * All requests meet in enqueue. It puts a Task into the shared tasks map, stores status 1,
 * broadcasts "wait" and hands the task to a single-thread executor, so downloads run in queue
 * order. A task fetches the chosen media once, asks for the file with a Range header, and
 * broadcasts progress. It stores status 2 on success, and 0 with an error broadcast on failure.
 * pause takes a task out of the map and cancels its call. getStatus reads the map from any thread.
 */
package unnamed;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.blankj.utilcode.util.FileUtils;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.SelectArg;
import com.vallenix.android.business.ke.Api;
import com.vallenix.android.business.ke.data.Episode;
import com.vallenix.android.business.ke.data.MediaMeta;
import com.vallenix.android.module.video.table.DbHelper;
import com.vallenix.android.module.video.table.EpisodeDownloadBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads episodes of the signed-in user, one at a time, into their episode folders as
 * "<episode id>_<format>", resuming a partial file where the server allows. Each download is a row
 * of EpisodeDownloadBean; every change is told by a local broadcast "action.download.*" with the
 * episode id and course set.
 */
public class EpisodeDownloadManager {

    private static final EpisodeDownloadManager instance = new EpisodeDownloadManager();

    /**
     * A single thread means one download at a time; queued tasks wait here and getStatus reports
     * them as 3.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /** Downloads that run or wait their turn, by course set and episode id. */
    private final Map<String, Task> tasks = new ConcurrentHashMap<>();

    public static EpisodeDownloadManager getInstance() {
        return instance;
    }

    /**
     * Asks DbHelper for a DAO on every use rather than keeping one.
     */
    private static RuntimeExceptionDao<EpisodeDownloadBean, Integer> dao() {
        return DbHelper.createDao(EpisodeDownloadBean.class);
    }

    private static String key(long episodeId, String courseSet) {
        // For example, course set "abc" and episode 42 give the key "abc/42".
        return courseSet + "/" + episodeId;
    }

    /**
     * 1 while the episode downloads, 3 while it waits, 0 when it does neither.
     */
    public int getStatus(long episodeId, String courseSet) {
        Task task = tasks.get(key(episodeId, courseSet));
        // running turns true only once the executor starts the task, so a queued task reads 3 and
        // an active one reads 1.
        return task == null ? 0 : task.running ? 1 : 3;
    }

    /**
     * Loads the episode from the course set, then downloads it.
     */
    public void download(long episodeId, String courseSet, boolean forceNotWifi, int mediaFormat) {
        // Runs elsewhere because blockingFirst blocks the calling thread. A failure is only
        // logged.
        AppRuntime.getInstance().execute(() -> {
            try {
                download(Api.forPrefix(courseSet).episode(episodeId).blockingFirst().getData(), courseSet, forceNotWifi, mediaFormat);
            } catch (RuntimeException e) {
                ErrorLogger.logError("EpisodeDownloadManager", e);
            }
        });
    }

    /**
     * Stores the download when it is new, then starts it unless it is done; without wifi (and
     * not allowed otherwise) only a forced one starts.
     */
    public void download(Episode episode, String courseSet, boolean forceNotWifi, int mediaFormat) {
        // When nobody is signed in, no row is stored and nothing is queued.
        if (!UserManager.getInstance().isLogin()) {
            return;
        }
        // Looks the row up by the signed-in user, the episode and the course set.
        EpisodeDownloadBean bean = EpisodeDownloadQuery.find(dao(), episode.getId(), courseSet);
        if (bean == null) {
            bean = new EpisodeDownloadBean();
            bean.uid = UserManager.getInstance().getUserId();
            bean.episodeId = episode.getId();
            bean.courseSet = courseSet;
            bean.ctime = System.currentTimeMillis();
            // The episode is kept as JSON so that later runs can rebuild it without asking the
            // server.
            bean.episodeDetail = JsonMapper.getInstance().toJson(episode);
            dao().create(bean);
            broadcast("action.download.add", bean);
        } else if (bean.getStatus() == 2) {
            return;
        }
        // Without permission to resume, a new row stays stored but is not queued until a later
        // resume.
        if (forceNotWifi || AppState.getInstance().canResumeDownloads()) {
            enqueue(bean, mediaFormat);
        }
    }

    public void resume(long episodeId, String courseSet) {
        EpisodeDownloadBean bean = EpisodeDownloadQuery.find(dao(), episodeId, courseSet);
        if (bean != null && bean.getStatus() != 2) {
            // Passes -1 as the format. If no media is stored yet, choose takes the file with that
            // format, or else the first one.
            enqueue(bean, -1);
        }
    }

    public void pause(long episodeId, String courseSet) {
        // Removing the task first makes getStatus report 0 at once and lets enqueue queue the
        // episode again.
        Task task = tasks.remove(key(episodeId, courseSet));
        if (task != null) {
            task.cancel();
            stopped(task.bean);
        }
    }

    /**
     * Stops the download, then removes its files and its row.
     */
    public void delete(long episodeId, String courseSet) {
        // The download is stopped first so that the task no longer writes into the folder being
        // deleted.
        pause(episodeId, courseSet);
        EpisodeDownloadBean bean = EpisodeDownloadQuery.find(dao(), episodeId, courseSet);
        if (bean == null) {
            return;
        }
        try {
            Episode episode = bean.getEpisodeDetailObj();
            // The folder depends on the replay data version, and a row without episode detail uses
            // 0.
            FileUtils.delete(EpisodeStorage.episodeDir(episodeId, episode == null ? 0 : episode.getReplayDataVersion(), courseSet));
        } catch (Exception e) {
            ErrorLogger.logError("EpisodeDownloadManager", e);
        }
        dao().delete(bean);
        broadcast("action.download.delete", bean);
    }

    /**
     * Starts again every unfinished download of the signed-in user, when allowed or forced.
     */
    public void resumeAll(boolean force) {
        // Read as: not signed in, or neither forced nor allowed.
        if (!UserManager.getInstance().isLogin() || !force && !AppState.getInstance().canResumeDownloads()) {
            return;
        }
        try {
            // Every row of this user with status below 2, that is, not finished. Each one goes
            // through enqueue, which skips those already queued.
            List<EpisodeDownloadBean> beans = dao().queryBuilder().where()
                    .eq("uid", new SelectArg(UserManager.getInstance().getUserId())).and().lt("status", new SelectArg(2)).query();
            for (EpisodeDownloadBean bean : beans) {
                enqueue(bean, -1);
            }
        } catch (SQLException e) {
            ErrorLogger.logError("EpisodeDownloadManager", e);
        }
    }

    public void stopAll() {
        // ConcurrentHashMap lets pause remove entries while these values are being iterated.
        for (Task task : tasks.values()) {
            pause(task.bean.getEpisodeId(), task.bean.getCourseSet());
        }
    }

    private void enqueue(EpisodeDownloadBean bean, int mediaFormat) {
        String key = key(bean.getEpisodeId(), bean.getCourseSet());
        // A download that is already queued or running is never added twice.
        if (tasks.containsKey(key)) {
            return;
        }
        Task task = new Task(bean, mediaFormat);
        tasks.put(key, task);
        // Status 1 is stored as soon as a download is queued, so a stored 1 covers both waiting
        // and running.
        bean.setStatus(1);
        dao().update(bean);
        broadcast("action.download.wait", bean);
        executor.execute(task);
    }

    private void stopped(EpisodeDownloadBean bean) {
        bean.setStatus(0);
        dao().update(bean);
        broadcast("action.download.stop", bean);
    }

    private static void broadcast(String action, EpisodeDownloadBean bean) {
        broadcast(new Intent(action), bean);
    }

    private static void broadcast(Intent intent, EpisodeDownloadBean bean) {
        intent.putExtra("key.episode.id", bean.getEpisodeId()).putExtra("key.course.set", bean.getCourseSet());
        LocalBroadcastManager.getInstance(AppRuntime.getInstance().getContext()).sendBroadcast(intent);
    }

    /**
     * The media file of the wanted format, else the first one.
     */
    private static MediaMeta choose(List<MediaMeta> metas, int mediaFormat) {
        // If no file has the wanted format the first one is taken; an empty list throws, and run
        // reports that as an error.
        for (MediaMeta meta : metas) {
            if (meta.getFormat() == mediaFormat) {
                return meta;
            }
        }
        return metas.get(0);
    }

    /**
     * One download, run on the executor thread and cancelled from other threads.
     */
    private class Task implements Runnable {
        final EpisodeDownloadBean bean;
        final int mediaFormat;
        /**
         * Volatile because cancel and getStatus read and write these from threads other than the
         * executor's.
         */
        volatile boolean running;
        volatile boolean cancelled;
        volatile Call call;

        Task(EpisodeDownloadBean bean, int mediaFormat) {
            this.bean = bean;
            this.mediaFormat = mediaFormat;
        }

        void cancel() {
            // The flag is set before the call is cancelled. If the call does not exist yet, the
            // checks in run stop the task instead.
            cancelled = true;
            if (call != null) {
                call.cancel();
            }
        }

        @Override
        public void run() {
            // A task paused while it waited has already been removed and given status 0, so it
            // only exits.
            if (cancelled) {
                return;
            }
            running = true;
            try {
                Episode episode = bean.getEpisodeDetailObj();
                MediaMeta meta = bean.getMediaEpisodeMetaObj();
                // The media is chosen once and stored, so a resumed download asks for the same
                // file that the partial data belongs to.
                if (meta == null) {
                    meta = choose(Api.forPrefix(bean.getCourseSet())
                            .episodeMedia(bean.getEpisodeId(), 0, episode.getBizType(), episode.bizId).blockingFirst().getData(), mediaFormat);
                    bean.meta = JsonMapper.getInstance().toJson(meta);
                    dao().update(bean);
                }
                // A pause during the media request stops the task before the start broadcast.
                if (cancelled) {
                    return;
                }
                broadcast("action.download.start", bean);
                File dir = EpisodeStorage.episodeDir(bean.getEpisodeId(), episode.getReplayDataVersion(), bean.getCourseSet());
                dir.mkdirs();
                File file = new File(dir, bean.getEpisodeId() + "_" + meta.getFormat());
                // A missing file has length 0, which asks for "bytes=0-", the whole file.
                long downloaded = file.length();
                call = HttpClientManager.getInstance().getClient().newCall(new Request.Builder()
                        .url(meta.getUrl()).header("Range", "bytes=" + downloaded + "-").build());
                // A pause that came before the call was assigned did not cancel it, so the task
                // checks again before executing.
                if (cancelled) {
                    return;
                }
                try (Response response = call.execute()) {
                    // Only 206 Partial Content is appended to the existing file. Any other
                    // response overwrites it from byte 0.
                    boolean append = response.code() == 206;
                    downloaded = append ? downloaded : 0;
                    try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file, append)) {
                        byte[] buffer = new byte[8192];
                        long lastTime = System.currentTimeMillis();
                        long lastBytes = downloaded;
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                            downloaded += n;
                            long now = System.currentTimeMillis();
                            // Progress goes out at most every 500 ms. For example, 1,000,000 bytes
                            // in 500 ms gives a speed of 2,000,000 bytes per second.
                            if (now - lastTime >= 500) {
                                broadcast(new Intent("action.download.progress")
                                        .putExtra("key.episode.download.downloadedBytes", downloaded)
                                        .putExtra("key.episode.download.speed", (downloaded - lastBytes) * 1000f / (now - lastTime)), bean);
                                lastTime = now;
                                lastBytes = downloaded;
                            }
                        }
                    }
                }
                // Reached only after the stream ends without an exception.
                bean.setStatus(2);
                dao().update(bean);
                broadcast("action.download.success", bean);
            } catch (Exception e) {
                // A cancelled call throws here. pause has already stored status 0 and broadcast
                // "stop", so no error is reported.
                if (!cancelled) {
                    ErrorLogger.logError("EpisodeDownloadManager", e);
                    bean.setStatus(0);
                    dao().update(bean);
                    broadcast("action.download.error", bean);
                }
            } finally {
                // Removes the entry only while it still maps to this task, so a new task queued
                // under the same key after a pause stays.
                tasks.remove(key(bean.getEpisodeId(), bean.getCourseSet()), this);
            }
        }
    }
}
