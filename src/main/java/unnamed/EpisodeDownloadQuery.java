/*
 * Finds the download row that matches the signed-in user's id, an episode id and a course set
 * through the given DAO, and returns null when there is none.
 */
package unnamed;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.vallenix.android.module.video.table.EpisodeDownloadBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The signed-in user's download of an episode in a course set, or null.
 */
public class EpisodeDownloadQuery {

    public static EpisodeDownloadBean find(RuntimeExceptionDao<EpisodeDownloadBean, Integer> dao, long episodeId, String courseSet) {
        Map<String, Object> values = new HashMap<>();
        // These are database column names, and all three must match.
        values.put("uid", UserManager.getInstance().getUserId());
        values.put("episode_id", episodeId);
        values.put("course_set", courseSet);
        List<EpisodeDownloadBean> beans = dao.queryForFieldValuesArgs(values);
        // If several rows match, the first one the DAO returns is used.
        return beans.isEmpty() ? null : beans.get(0);
    }
}
