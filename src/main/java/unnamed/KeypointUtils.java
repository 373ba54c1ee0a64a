/*
 * Walks the tree recursively so every child gets its parent's level plus one and its parent's id;
 * e.g. initKeypoint(0, 0, root with id 5) gives the root's children level 1 and parent 5, and
 * their children level 2.
 */
package unnamed;

import com.vallenix.android.business.question.data.Keypoint;

/**
 * Sets the level and parent of a keypoint tree's nodes, the top level being 0 with parent 0.
 */
public class KeypointUtils {

    public static void initKeypoint(int level, int parentId, Keypoint keypoint) {
        keypoint.level = level;
        keypoint.parentId = parentId;
        if (keypoint.hasChildren()) {
            for (Keypoint child : keypoint.getChildren()) {
                initKeypoint(level + 1, keypoint.getId(), child);
            }
        }
    }
}
