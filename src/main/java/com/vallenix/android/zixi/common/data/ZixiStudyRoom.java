/*
 * Server model that links a lesson's study room to the id of its question sheet through nested
 * RoomSheet data.
 */
package com.vallenix.android.zixi.common.data;

import com.vallenix.android.common.data.BaseData;

/**
 * The study room of a lesson and the question sheet done in it.
 */
public class ZixiStudyRoom extends BaseData {
    public RoomSheet studyRoomSheet;

    public RoomSheet getStudyRoomSheet() {
        return studyRoomSheet;
    }

    public static class RoomSheet extends BaseData {
        public long tikuSheetId;

        public long getTikuSheetId() {
            return tikuSheetId;
        }
    }
}
