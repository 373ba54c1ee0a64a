/*
 * ORMLite row of the episode_download table. The id is generated on insert. The episode and the
 * media meta stay stored as JSON strings and are turned back into objects on each getter call.
 */
package com.vallenix.android.module.video.table;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.vallenix.android.business.ke.data.Episode;
import com.vallenix.android.business.ke.data.MediaMeta;

import unnamed.JsonMapper;

/**
 * One episode download of one user in one course set: status 0 stopped, 1 downloading, 2 done
 * (3, waiting, is never stored); the episode and its chosen media file are kept as JSON.
 */
@DatabaseTable(tableName = "episode_download")
public class EpisodeDownloadBean {

    @DatabaseField(generatedId = true)
    public int id;
    @DatabaseField(columnName = "uid")
    public int uid;
    @DatabaseField(columnName = "episode_id")
    public long episodeId;
    @DatabaseField(columnName = "course_set")
    public String courseSet;
    @DatabaseField(columnName = "status")
    public int status;
    @DatabaseField(columnName = "ctime")
    public long ctime;
    @DatabaseField(columnName = "episode_detail")
    public String episodeDetail;
    @DatabaseField(columnName = "meta")
    public String meta;

    public int getStatus() {
        return status;
    }

    /**
     * Only changes the field; the row changes when the object is saved through a dao.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public long getEpisodeId() {
        return episodeId;
    }

    public String getCourseSet() {
        return courseSet;
    }

    public String getMeta() {
        return meta;
    }

    /**
     * Each call parses the stored JSON again, so the caller gets a fresh Episode and changes to it
     * are not written back. Null JSON gives null.
     */
    public Episode getEpisodeDetailObj() {
        return episodeDetail == null ? null : JsonMapper.getInstance().fromJson(episodeDetail, Episode.class);
    }

    public MediaMeta getMediaEpisodeMetaObj() {
        return meta == null ? null : JsonMapper.getInstance().fromJson(meta, MediaMeta.class);
    }
}
