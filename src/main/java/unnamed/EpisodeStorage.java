/*
 * Locates the folder of a downloaded episode under the configured download root and adds up the
 * sizes of the files directly in it. Both methods fail with NoSdcardException when no root is
 * configured.
 */
package unnamed;

import com.vallenix.android.common.exception.NoSdcardException;

import java.io.File;

/**
 * The folder of one downloaded episode: <root>/episode/<course set>/<episode id>_<replay version>.
 */
public class EpisodeStorage {

    public static File episodeDir(long episodeId, int replayDataVersion, String courseSet) throws NoSdcardException {
        String root = StorageConfig.getInstance().getDownloadRoot();
        if (root == null) {
            throw new NoSdcardException();
        }
        // For example, episode 42 at replay version 3 in course set abc resolves to
        // <root>/episode/abc/42_3.
        return new File(root, "episode/" + courseSet + "/" + episodeId + "_" + replayDataVersion);
    }

    public static long getDownloadedSize(long episodeId, int replayDataVersion, String courseSet) throws NoSdcardException {
        long size = 0;
        File[] files = episodeDir(episodeId, replayDataVersion, courseSet).listFiles();
        // listFiles gives null when the folder is missing, which ends the loop and yields 0. Only
        // direct children are summed, not the contents of subfolders.
        for (int i = 0; files != null && i < files.length; i++) {
            size += files[i].length();
        }
        return size;
    }
}
