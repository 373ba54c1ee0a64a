/*
 * Course-server episode data. It crosses Parcel boundaries as a single JSON string, written
 * through JsonMapper and read back by CREATOR. As a result, every field JsonMapper serializes
 * survives, including startTime and endTime, which have no getters.
 */
package com.vallenix.android.business.ke.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.vallenix.android.common.data.BaseData;

import unnamed.JsonMapper;

/**
 * A video episode of the course server (a live class or its replay), with its users' average score,
 * when it runs and the size of its offline copy. It is parcelled as its JSON.
 */
public class Episode extends BaseData implements Parcelable {

    public long id;
    public String title;
    public double score;
    public int bizType;
    public long bizId;
    public int mediaType;
    public long offlineSizeBytes;
    public int replayDataVersion;
    public long startTime;
    public long endTime;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public double getScore() {
        return score;
    }

    public int getBizType() {
        return bizType;
    }

    public int getMediaType() {
        return mediaType;
    }

    public long getOfflineSizeBytes() {
        return offlineSizeBytes;
    }

    public int getReplayDataVersion() {
        return replayDataVersion;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole object becomes one string, so reading back needs only that string; the flags
        // are ignored.
        dest.writeString(JsonMapper.getInstance().toJson(this));
    }

    public static final Creator<Episode> CREATOR = new Creator<Episode>() {
        @Override
        public Episode createFromParcel(Parcel source) {
            // Reads the string written by writeToParcel and builds a new Episode from it.
            return JsonMapper.getInstance().fromJson(source.readString(), Episode.class);
        }

        @Override
        public Episode[] newArray(int size) {
            return new Episode[size];
        }
    };
}
