/*
 * Gives a stored download's status: a finished row returns 2, and any other row asks the download
 * manager for its live state.
 */
package unnamed;

import com.vallenix.android.module.video.table.EpisodeDownloadBean;

/**
 * The live status of a stored download: 1 while it runs, 3 while it waits its turn, else 0 (or 2
 * when it is done).
 */
public class DownloadStatusChecker {

    private static final DownloadStatusChecker instance = new DownloadStatusChecker();

    public static DownloadStatusChecker getInstance() {
        return instance;
    }

    public int getStatus(EpisodeDownloadBean bean) {
        // A stored 2 (finished) is trusted as it is.
        if (bean.getStatus() == 2) {
            return 2;
        }
        // Any other stored status is ignored. The manager answers 1, 3 or 0 from its running and
        // waiting tasks.
        return EpisodeDownloadManager.getInstance().getStatus(bean.getEpisodeId(), bean.getCourseSet());
    }
}
