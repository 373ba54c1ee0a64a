/*
 * A tree node of the keypoint list: children hold nested keypoints. Level, parentId and expanded
 * are transient view state, so they are skipped by serialization and set after loading.
 */
package com.vallenix.android.business.question.data;

import com.vallenix.android.common.data.BaseData;

/**
 * A keypoint of the question bank with its sub-keypoints: how many questions it holds, how many the
 * user answered and how well (capacity, 0 to 5). level and parentId are set by KeypointUtils.
 */
public class Keypoint extends BaseData {

    public int id;
    public String name;
    public int count;
    public int answerCount;
    public float capacity;
    public int requestType;
    public boolean giantOnly;
    public Keypoint[] children;
    public transient int level;
    /**
     * 0 means no parent, so hasParent is false for top-level keypoints.
     */
    public transient int parentId;
    /**
     * Starts false, so every keypoint is collapsed until setExpanded(true) is called.
     */
    public transient boolean expanded;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public int getAnswerCount() {
        return answerCount;
    }

    public float getCapacity() {
        return capacity;
    }

    public int getLevel() {
        return level;
    }

    public int getRequestType() {
        return requestType;
    }

    public boolean isGiantOnly() {
        return giantOnly;
    }

    public boolean hasParent() {
        return parentId != 0;
    }

    public boolean hasChildren() {
        // False for both a null and an empty array, so callers need no null check first.
        return children != null && children.length > 0;
    }

    public Keypoint[] getChildren() {
        return children;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
