/*
 * Holds one first-level keypoint entry for the exercise card: its id and name, an optional chapter
 * tree, the menus shown as tabs, and its keypoints. Level1KeypointAdapter reads chaptersAll and
 * keypoints for each row. id, name and menus have no setter here, so they are set only through the
 * public fields.
 */
package com.vallenix.android.yiliao.home.exercise_card.level_1_keypoint;

import com.vallenix.android.business.question.data.Keypoint;
import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.module.yiliao.keypoint.home.ChaptersAll;

import java.util.List;

public class Level1Keypoint extends BaseData {
    public int id;
    public String name;
    public ChaptersAll chaptersAll;
    public List<Menu> menus;
    public List<Keypoint> keypoints;

    /**
     * One tab of the page. Level1KeypointPage checks its type when the tab is selected to decide
     * whether the exercise-mode button shows.
     */
    public static class Menu extends BaseData {

        public int keypointBookId;
        public String name;
        public int type; // 1:知识点练习 2:知识点背诵

        public int getKeypointBookId() {
            return keypointBookId;
        }

        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }
    }

    public ChaptersAll getChaptersAll() {
        return chaptersAll;
    }

    public int getId() {
        return id;
    }

    public List<Keypoint> getKeypoints() {
        return keypoints;
    }

    public List<Menu> getMenus() {
        return menus;
    }

    public String getName() {
        return name;
    }
    public void setChaptersAll(ChaptersAll chaptersAll) {
        this.chaptersAll = chaptersAll;
    }

    public void setKeypoints(List<Keypoint> keypoints) {
        this.keypoints = keypoints;
    }
}
